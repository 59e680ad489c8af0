/*
 * Binds AddAddressFragment's views by id and routes clicks on the delete row and on both address
 * rows to onViewClicked. The constructor fills the fragment's fields and keeps the three clickable
 * views. unbind() undoes each step, so the fragment holds no views once its view is destroyed.
 */
package com.alretra.help.ui.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class AddAddressFragment_ViewBinding<T extends AddAddressFragment> implements Unbinder {
  protected T target;

  /**
   * These are kept so unbind() can remove the click listeners; ll_address1 and ll_address2 have no
   * field on the fragment.
   */
  private View viewLlDelete;

  private View viewLlAddress1;

  private View viewLlAddress2;

  @UiThread
  public AddAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // ll_delete is looked up once and serves both as the llDelete field and as a click source.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewLlDelete = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address1, "method 'onViewClicked'");
    viewLlAddress1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address2, "method 'onViewClicked'");
    viewLlAddress2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etDetailAddress = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddress1 = null;
    target.tvAddress2 = null;
    target.cbDefault = null;
    target.tvDelete = null;
    target.llDelete = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click handlers.
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewLlAddress1.setOnClickListener(null);
    viewLlAddress1 = null;
    viewLlAddress2.setOnClickListener(null);
    viewLlAddress2 = null;

    this.target = null;
  }
}
