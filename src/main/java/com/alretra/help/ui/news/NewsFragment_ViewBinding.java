/*
 * Binds and releases NewsFragment's views. The constructor finds each view id in the source view
 * and stores it, cast to its type, in the matching field of the target. unbind nulls those fields
 * and then drops the target, so a second unbind fails. NewsFragment gets this binder through
 * ButterKnife.bind in initView and calls unbind from onDestroyView.
 */
package com.alretra.help.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.alretra.help.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, with an error naming the quoted field, when the id is
        // missing from the layout or the view has a different type.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator,
                "field 'mIndicator'", ScrollIndicatorView.class);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'",
                SViewPager.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'",
                ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'",
                TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'",
                TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container,
                "field 'llContainer'", LinearLayout.class);

        target.tvNative = Utils.findRequiredViewAsType(source, R.id.tv_native, "field 'tvNative'",
                CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of the first unbind, so calling it twice throws here
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIndicator = null;
        target.mViewPager = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.llContainer = null;
        target.tvNative = null;

        // Clearing the target marks this binding as used, which is the state the check above tests
        // for.
        this.target = null;
    }
}
