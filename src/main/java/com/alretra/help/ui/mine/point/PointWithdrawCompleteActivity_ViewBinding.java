/*
 * Connects the withdraw result layout to PointWithdrawCompleteActivity. Four text views are stored
 * in its fields, and the back icon gets a click handler that calls the no-argument onViewClicked.
 * The icon is kept only in viewIvBack, not in the activity, so that unbind can detach its handler.
 * unbind clears everything and throws if run a second time.
 */
package com.alretra.help.ui.mine.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PointWithdrawCompleteActivity_ViewBinding<T extends PointWithdrawCompleteActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public PointWithdrawCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
    target.tvPointMoney = Utils.findRequiredViewAsType(source, R.id.tv_point_money, "field 'tvPointMoney'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The description names only the method, so a missing iv_back gives an error that mentions
    // onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvPointCount = null;
    target.tvPointMoney = null;
    target.tvAccount = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
