/*
 * Binds MyOrderActivity's annotated view fields and its back-button click for ButterKnife, which
 * finds this class by name when the activity calls ButterKnife.bind. The constructor fills the
 * fields from the inflated layout, and unbind reverses that exactly once.
 */
package com.alretra.help.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.MyTabLayout;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has a different view type, and
    // the message names the field.
    target.tlIndicator = Utils.findRequiredViewAsType(source, R.id.tl_indicator, "field 'tlIndicator'", MyTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvRight'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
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
    // A second unbind fails here because the first one already set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlIndicator = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mViewPager = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
