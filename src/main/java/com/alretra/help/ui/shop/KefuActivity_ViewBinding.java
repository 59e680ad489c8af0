/*
 * ButterKnife Unbinder for KefuActivity. The constructor fills tvTitle, tvRight and ivErWeiMa from
 * the root view and sends debounced back-icon clicks to onClickedView. unbind clears those fields
 * and the listener.
 */
package com.alretra.help.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class KefuActivity_ViewBinding<T extends KefuActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public KefuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id or type does not match the layout, so a mismatch fails
    // at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivErWeiMa = Utils.findRequiredViewAsType(source, R.id.iv_erweima, "field 'ivErWeiMa'", ImageView.class);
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
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.ivErWeiMa = null;

    // Removing the listener drops the listener's reference to the activity, so the view no longer
    // retains it.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
