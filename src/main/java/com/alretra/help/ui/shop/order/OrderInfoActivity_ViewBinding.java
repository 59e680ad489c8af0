/*
 * Connects OrderInfoActivity's annotated fields to views in its layout and routes clicks on four
 * views to onClickedView. The constructor looks up each required view by id and keeps the
 * clickable ones so their listeners can be detached later. unbind then clears every field and
 * listener, and a second call to unbind throws.
 */
package com.alretra.help.ui.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class OrderInfoActivity_ViewBinding<T extends OrderInfoActivity> implements Unbinder {
  /**
   * Kept until unbind, which uses it to null the activity's fields and then clears it.
   */
  protected T target;

  /**
   * This field and the three below exist only so unbind can remove their click listeners.
   */
  private View kefuView;

  private View leftButtonView;

  private View submitView;

  private View backView;

  @UiThread
  public OrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvOrderStutas = Utils.findRequiredViewAsType(source, R.id.tv_order_stutas, "field 'tvOrderStutas'", TextView.class);
    target.tvLeftResone = Utils.findRequiredViewAsType(source, R.id.tv_left_resone, "field 'tvLeftResone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.tvAttr = Utils.findRequiredViewAsType(source, R.id.tv_attr, "field 'tvAttr'", TextView.class);
    target.tvShowPrice = Utils.findRequiredViewAsType(source, R.id.tv_show_price, "field 'tvShowPrice'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvPostDetail = Utils.findRequiredViewAsType(source, R.id.tv_post_detail, "field 'tvPostDetail'", TextView.class);
    target.tvResturnDetail = Utils.findRequiredViewAsType(source, R.id.tv_returen_detail, "field 'tvResturnDetail'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // One local is reused for each view that needs both a field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_kefu, "field 'llKeFu' and method 'onClickedView'");
    target.llKeFu = Utils.castView(view, R.id.ll_kefu, "field 'llKeFu'", LinearLayout.class);
    this.kefuView = view;
    // A debouncing listener drops rapid repeat taps before they reach onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClickedView'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", TextView.class);
    this.leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submint, "field 'btnSubmint' and method 'onClickedView'");
    target.btnSubmint = Utils.castView(view, R.id.tv_submint, "field 'btnSubmint'", TextView.class);
    this.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // The back icon has no field, so only its view is kept, for detaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    this.backView = view;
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
    // A null target means unbind already ran, so the check below throws on a second call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvRight = null;
    target.tvOrderStutas = null;
    target.tvLeftResone = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.tvAttr = null;
    target.tvShowPrice = null;
    target.tvPost = null;
    target.tvPostDetail = null;
    target.tvResturnDetail = null;
    target.tvPayMoney = null;
    target.llKeFu = null;
    target.tvNum = null;
    target.btnLeft = null;
    target.btnSubmint = null;
    target.mRefresh = null;

    // Removing the listeners means the views no longer hold the anonymous classes that point back
    // at the activity.
    kefuView.setOnClickListener(null);
    kefuView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last is what makes a later unbind call throw.
    this.target = null;
  }
}
