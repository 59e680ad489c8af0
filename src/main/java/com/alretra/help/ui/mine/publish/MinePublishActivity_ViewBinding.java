/*
 * Binds the activity's views and click handlers to the inflated layout and later clears them. The
 * constructor looks up each required view by id, stores it in the target's fields, and routes
 * clicks on the subtitle and back views to onViewClicked through a debouncing listener. unbind
 * nulls those fields, detaches both listeners and the target, and throws if it is called a second
 * time.
 */
package com.alretra.help.ui.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class MinePublishActivity_ViewBinding<T extends MinePublishActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses null as the sign that bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View viewSubTitle;

    private View viewBack;

    @UiThread
    public MinePublishActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up as a plain view first, because it serves both as a field and as a click
        // source.
        view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
        target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        viewSubTitle = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
        // start the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        // The back view has no field; only its click is bound, so it is kept in viewBack for
        // unbind to clear.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvSubTitle = null;
        target.rvContent = null;
        target.spRefresh = null;
        target.ivEmpty = null;
        target.tvEmptyTips = null;
        target.llEmpty = null;

        viewSubTitle.setOnClickListener(null);
        viewSubTitle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
