/*
 * Binds a payment dialog's views into fields of the target and routes clicks on ten views to
 * target.onClickedView. The constructor looks up each view by id in the inflated source and stores
 * it in a target field where one exists. It also attaches a listener that passes the clicked view
 * on, so the handler can tell the views apart by id. The local View fields keep every clicked view
 * reachable for unbind. unbind must run once, after the constructor; a second call throws.
 */
package com.alretra.help.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PayDialog_ViewBinding<T extends PayDialog> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These View fields are separate from the target's fields because four of the clicked views
   * (ll_ali, ll_wx, tv_submint, btn_left) have no target field, and unbind needs a handle to every
   * view that got a listener.
   */
  private View rbBeforeView;

  private View rbGoodView;

  private View rbWxView;

  private View rbAlipayView;

  private View llGoodView;

  private View llBeforeView;

  private View llAliView;

  private View llWxView;

  private View submitView;

  private View btnLeftView;

  @UiThread
  public PayDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description if the id is not in the
    // source, so a layout without the view fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.rb_before, "field 'rbBefore' and method 'onClickedView'");
    target.rbBefore = Utils.castView(view, R.id.rb_before, "field 'rbBefore'", CheckBox.class);
    rbBeforeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a pay option reaches
    // onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_good, "field 'rbGood' and method 'onClickedView'");
    target.rbGood = Utils.castView(view, R.id.rb_good, "field 'rbGood'", CheckBox.class);
    rbGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wx, "field 'rbWx' and method 'onClickedView'");
    target.rbWx = Utils.castView(view, R.id.rb_wx, "field 'rbWx'", CheckBox.class);
    rbWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ali, "field 'rbAlipay' and method 'onClickedView'");
    target.rbAlipay = Utils.castView(view, R.id.rb_ali, "field 'rbAlipay'", CheckBox.class);
    rbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    // The two price labels are only bound and get no click listener, so they need no View field.
    target.tvBeforePrice = Utils.findRequiredViewAsType(source, R.id.tv_befor_price, "field 'tvBeforePrice'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood' and method 'onClickedView'");
    target.llGood = Utils.castView(view, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    llGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_befor, "field 'llBefore' and method 'onClickedView'");
    target.llBefore = Utils.castView(view, R.id.ll_befor, "field 'llBefore'", LinearLayout.class);
    llBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // From here on, the views are looked up only to hang the click handler on them, so the local
    // View field is the only reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'onClickedView'");
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onClickedView'");
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submint, "method 'onClickedView'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClickedView'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the View fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields lets the dialog's views be released even while the dialog
    // object lives on.
    target.rbBefore = null;
    target.rbGood = null;
    target.rbWx = null;
    target.rbAlipay = null;
    target.tvBeforePrice = null;
    target.tvGoodPrice = null;
    target.llGood = null;
    target.llBefore = null;
    target.ivClose = null;

    // The listener is removed before the reference is dropped, because each anonymous listener
    // holds target and would keep the dialog reachable through the view.
    rbBeforeView.setOnClickListener(null);
    rbBeforeView = null;
    rbGoodView.setOnClickListener(null);
    rbGoodView = null;
    rbWxView.setOnClickListener(null);
    rbWxView = null;
    rbAlipayView.setOnClickListener(null);
    rbAlipayView = null;
    llGoodView.setOnClickListener(null);
    llGoodView = null;
    llBeforeView.setOnClickListener(null);
    llBeforeView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;

    this.target = null;
  }
}
