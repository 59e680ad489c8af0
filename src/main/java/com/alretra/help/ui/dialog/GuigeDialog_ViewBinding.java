/*
 * Binds GuigeDialog's views from an inflated source view and sends four clicks to
 * target.onClickedView, which tells them apart by view id. The constructor fills the target's
 * fields, and unbind() clears them and detaches the listeners. Three of the clicked views are also
 * fields on the target. iv_delete only has a listener, so this binding holds the only reference
 * used to detach it. unbind() may run once per binding, and a second call throws.
 */
package com.alretra.help.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class GuigeDialog_ViewBinding<T extends GuigeDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind(). Its being null is how unbind() detects a binding
   * that was already cleared.
   */
  protected T target;

  /**
   * The clicked views are kept here so that unbind() can remove their listeners without depending
   * on the target's fields.
   */
  private View viewTvDelete;

  private View viewTvAdd;

  private View viewBtnSubmit;

  private View viewIvDelete;

  @UiThread
  public GuigeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, with a message that names the field.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvBeforePrice = Utils.findRequiredViewAsType(source, R.id.tv_befor_price, "field 'tvBeforePrice'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_attr, "field 'lvItem'", ListView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickedView'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    // ButterKnife's debouncing listener drops further clicks until the current frame has passed,
    // and this applies across all its listeners. A quick double tap therefore reaches
    // onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClickedView'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickedView'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // iv_delete has no field on the target, so the error text names only the method, and
    // viewIvDelete is the only handle used later to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickedView'");
    viewIvDelete = view;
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
    // Calling unbind() a second time fails loudly here instead of dereferencing the view
    // references that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShop = null;
    target.tvBeforePrice = null;
    target.tvGoodPrice = null;
    target.lvItem = null;
    target.tvDelete = null;
    target.tvAdd = null;
    target.tvNum = null;
    target.btnSubmit = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // dialog reachable after unbinding.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;

    // The target is cleared last, so any later unbind() call hits the check above.
    this.target = null;
  }
}
