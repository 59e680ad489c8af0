/*
 * Connects CashActivity's layout to its fields and click handler. It looks up the title, balance,
 * rate, tips, point and list views, and routes clicks on the more title, the withdraw button and
 * the back view to onViewClicked. Every lookup is required, so a layout lacking one of these ids
 * throws while binding, naming the field or method. Listeners are debounced against rapid repeat
 * taps. unbind clears every field and listener and drops the target, after which a second call
 * throws.
 */
package com.alretra.help.ui.mine.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can remove the listener even after the field is
   * nulled.
   */
  private View subTitleView;

  private View withdrawView;

  private View backView;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click source is found once, cast for the field and kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The cast checks that the withdraw view is a Button and fails with the field name if it is
    // not.
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'btWithdraw' and method 'onViewClicked'");
    target.btWithdraw = Utils.castView(view, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // Back has no field, only a click handler, so its view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvBalance = null;
    target.tvRate = null;
    target.tvTips = null;
    target.rvContent = null;
    target.btWithdraw = null;
    target.tvPoint = null;

    // Listeners are removed before the view references are dropped so the views stop calling into
    // the activity.
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
