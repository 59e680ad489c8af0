/*
 * Binds PointPresenterFragment's two EditTexts and its confirm button, and sends clicks on confirm
 * and cancel to target.onViewClicked, which tells them apart by view id. Confirm is both a field
 * and a click source. Cancel only has a listener, so the binding keeps its view in viewBtCancel
 * for detaching. unbind() clears the fields and listeners once, and calling it a second time
 * throws.
 */
package com.alretra.help.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PointPresenterFragment_ViewBinding<T extends PointPresenterFragment> implements Unbinder {
  protected T target;

  private View viewBtConfirm;

  private View viewBtCancel;

  @UiThread
  public PointPresenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPoint = Utils.findRequiredViewAsType(source, R.id.et_point, "field 'etPoint'", EditText.class);
    // One lookup feeds both the field and the listener. castView verifies that the view is a
    // Button before it is stored on the target.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_cancel is not a field, so this binding's reference is the only one used to remove its
    // listener in unbind().
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    viewBtCancel = view;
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

    // After this runs, any code in the fragment that dereferences these fields throws
    // NullPointerException, so view work must stay between bind and unbind.
    target.etMobile = null;
    target.etPoint = null;
    target.btConfirm = null;

    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;

    this.target = null;
  }
}
