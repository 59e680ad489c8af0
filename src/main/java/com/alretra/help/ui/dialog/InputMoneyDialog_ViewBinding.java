/*
 * Binds InputMoneyDialog's etInput field and sends clicks on the cancel and confirm buttons to
 * target.onViewClicked, which tells them apart by view id. Neither button is a field on the
 * target, so this binding keeps both views itself in order to detach their listeners in unbind().
 * unbind() may run once, and a second call throws IllegalStateException.
 */
package com.alretra.help.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class InputMoneyDialog_ViewBinding<T extends InputMoneyDialog> implements Unbinder {
  protected T target;

  private View viewBtCancel;

  private View viewBtConfirm;

  @UiThread
  public InputMoneyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // The failure message names only the method because bt_cancel is not bound to a field.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    viewBtConfirm = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;

    // Removing the listeners drops the closures that capture target, so the views no longer reach
    // the dialog once it is unbound.
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;

    this.target = null;
  }
}
