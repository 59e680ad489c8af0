/*
 * Binds a NewsHolder's six view fields to views found by id in one item layout, and clears them
 * again. The constructor looks each view up with findRequiredViewAsType, which fails when a
 * required id is missing or has another type. unbind nulls the same six fields and drops the
 * holder reference.
 */
package com.alretra.help.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class LocalNewsContentFragment$NewsHolder_ViewBinding<T extends LocalNewsContentFragment.NewsHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LocalNewsContentFragment$NewsHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.llItem = Utils.findRequiredViewAsType(source, R.id.item_click, "field 'llItem'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAuhor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuhor'", TextView.class);
        target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so calling unbind twice throws rather than
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llItem = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.tvTime = null;
        target.tvAuhor = null;
        target.llPic = null;

        this.target = null;
    }
}
