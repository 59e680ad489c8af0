/*
 * ButterKnife Unbinder for BuyActivity. The constructor fills the activity's three TextView fields
 * from the given root view and routes clicks on the back icon and the submit button to
 * onClickedView. unbind reverses all of this, and it can be called only once.
 */
package com.alretra.help.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class BuyActivity_ViewBinding<T extends BuyActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View backView;

  @UiThread
  public BuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if its id is missing from the layout, so a layout change fails at
    // bind time instead of later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submint, "field 'tvSubmit' and method 'onClickedView'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submint, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // submit calls onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubmit = null;
    target.tvRight = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
