/*
 * Binder for PointPresentActivity. The constructor finds every bound view and assigns it to the
 * activity's field. For the back icon, the subtitle and the button, it also attaches a debouncing
 * click listener that forwards to onViewClicked. Those three views are kept in their own fields so
 * unbind can remove their listeners before clearing everything. unbind may run only once per
 * binding.
 */
package com.alretra.help.ui.mine.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PointPresentActivity_ViewBinding<T extends PointPresentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views and detach their
   * listeners after the target fields are set to null.
   */
  private View ivBackView;
  private View subTitleView;
  private View withdrawView;

  @UiThread
  public PointPresentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first, then cast into the field, then given its
    // listener.
    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvAlreadyChange = Utils.findRequiredViewAsType(source, R.id.tv_already_change, "field 'tvAlreadyChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'btWithdraw' and method 'onViewClicked'");
    target.btWithdraw = Utils.castView(view, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the listener views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvBalance = null;
    target.tvRate = null;
    target.tvAlreadyChange = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btWithdraw = null;
    target.tvTips = null;

    // Removing the listeners drops their hold on the activity, which they reach through the
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;

    this.target = null;
  }
}
