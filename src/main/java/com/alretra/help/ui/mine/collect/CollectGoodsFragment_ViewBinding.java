/*
 * Fills CollectGoodsFragment's list and refresh-layout fields from the view that
 * ButterKnife.bind(this, view) receives in initView. This object is the Unbinder that bind returns
 * and that onDestroyView calls.
 */
package com.alretra.help.ui.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CollectGoodsFragment_ViewBinding<T extends CollectGoodsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CollectGoodsFragment_ViewBinding(T target, View source) {
        this.target = target;


        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws. Nulling the fields lets the destroyed
        // view be freed while the fragment itself lives on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvContent = null;
        target.spRefresh = null;


        this.target = null;
    }
}
