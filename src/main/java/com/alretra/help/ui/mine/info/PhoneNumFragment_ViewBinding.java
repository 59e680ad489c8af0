/*
 * Looks up PhoneNumFragment's phone field, code field and send button by id, failing on a missing
 * or wrong-type view. Taps on the send button go through a debouncing listener to the fragment's
 * no-argument onViewClicked. unbind nulls the three fields, detaches the listener, and throws if
 * it is called a second time.
 */
package com.alretra.help.ui.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PhoneNumFragment_ViewBinding<T extends PhoneNumFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the send button's click listener.
   */
  private View viewSend;

  @UiThread
  public PhoneNumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The send button is both a field and a click target, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.btSend = null;
    target.etVerifyCode = null;

    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
