/*
 * Wires CollectActivity's annotated fields to the views in its layout and attaches the back
 * button's click handler. ButterKnife.bind(this) in onCreate builds it with the activity's window
 * decor view as source. unbind reverses each step and may run only once.
 */
package com.alretra.help.ui.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.MyTabLayout;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public CollectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back button is looked up once for both the ivBack field and the click method. It is
        // kept in backView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not call
        // onBackPressed twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tabIndicate = Utils.findRequiredViewAsType(source, R.id.tab_indicate, "field 'tabIndicate'", MyTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tabIndicate = null;
        target.vpContent = null;

        // Removing the listener drops the anonymous listener's hold on target, so the activity is
        // not kept alive through its back button.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
