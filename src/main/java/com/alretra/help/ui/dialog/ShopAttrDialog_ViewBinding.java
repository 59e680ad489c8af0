/*
 * Binds four fields of ShopAttrDialog and sends the add and subtract clicks to onClickedView,
 * which tells them apart by view id. ivClose and tvSubmit are bound here without listeners: the
 * dialog sets the close listener in onViewCreated, and the caller supplies the submit handler
 * through submint. tv_sub has a listener but no field, so viewTvSub is the only reference used to
 * detach it. unbind() runs once, and a second call throws.
 */
package com.alretra.help.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class ShopAttrDialog_ViewBinding<T extends ShopAttrDialog> implements Unbinder {
  protected T target;

  private View viewTvAdd;

  private View viewTvSub;

  @UiThread
  public ShopAttrDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // A single lookup supplies both the tvAdd field and its click listener. castView confirms that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClickedView'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The id is tv_submint, matching the layout, while the field is tvSubmit.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submint, "field 'tvSubmit'", TextView.class);
    // The failure message names only the method because tv_sub is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onClickedView'");
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvAdd = null;
    target.tvNum = null;
    target.tvSubmit = null;

    // Detaching the listeners releases the closures that hold target, so the dialog is no longer
    // referenced through its views.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;

    this.target = null;
  }
}
