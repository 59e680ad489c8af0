/*
 * Connects a ShopDetailActivity to the views of its layout and later disconnects it. The
 * constructor looks up each id under source, casts the view and stores it in a field of the
 * target. Eight of the views also get a click listener that passes the clicked view to
 * target.onClickedView, and each of those eight is kept in a private field here. unbind clears the
 * target's view fields, removes those eight listeners through the kept references and drops the
 * target, so calls must come in the order construct, then unbind once.
 */
package com.alretra.help.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.alretra.help.R;

/**
 * The constructor writes the target's fields directly, so those fields must be accessible from
 * this package and cannot be private.
 */
public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * This field and the seven like it below are held only so unbind can remove the click listeners
   * set on those views.
   */
  private View tvRightView;

  private View cbCollectView;

  private View tvBuyView;

  private View ivBackView;

  private View llAttr;

  private View llAddress;

  private View llKefu;

  private View llCollect;

  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent under source or the view is
    // of another class, and the quoted string names the field or method in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    View view;
    // tv_right is looked up once, then both cast into the field and kept in tvRightView, because
    // it fills a field and also carries a click handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickedView'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops further clicks on every view that uses it until a re-enable
    // posted to the main thread has run, so a quick double tap reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // Here mRefresh is cast to SwipeRefreshLayout, so the activity's field must accept that type.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBeforePrice = Utils.findRequiredViewAsType(source, R.id.tv_befor_price, "field 'tvBeforePrice'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.shopItem = Utils.findRequiredViewAsType(source, R.id.rv_tuijian, "field 'shopItem'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mIndicator'", Indicator.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.llGuiGe = Utils.findRequiredViewAsType(source, R.id.ll_guige, "field 'llGuiGe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'onClickedView'");
    target.cbCollect = Utils.castView(view, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    cbCollectView = view;
    // A CheckBox toggles its checked state before it calls its click listener, so onClickedView
    // already sees the new state of cbCollect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvOffLine = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClickedView'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // iv_back and the three ll_ views after it have no field in the activity; they are found only
    // to attach the click handler, and the reference kept here is the only one unbind can use to
    // remove it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attr, "method 'onClickedView'");
    llAttr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClickedView'");
    llAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onClickedView'");
    llKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClickedView'");
    llCollect = view;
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
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these lines the activity reads null from any of its bound view fields.
    target.tvTitle = null;
    target.tvRight = null;
    target.mRefresh = null;
    target.tvName = null;
    target.tvBeforePrice = null;
    target.tvNowPrice = null;
    target.tvGoodPrice = null;
    target.tvDetail = null;
    target.tvDetailTitle = null;
    target.shopItem = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.tvDiscount = null;
    target.tvNew = null;
    target.tvPost = null;
    target.llGuiGe = null;
    target.cbCollect = null;
    target.tvOffLine = null;
    target.tvBuy = null;
    target.tvAddress = null;
    target.tvActivity = null;
    target.tvNum = null;

    // Removing each listener ends that listener's reference to target before the kept view is
    // dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    cbCollectView.setOnClickListener(null);
    cbCollectView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAttr.setOnClickListener(null);
    llAttr = null;
    llAddress.setOnClickListener(null);
    llAddress = null;
    llKefu.setOnClickListener(null);
    llKefu = null;
    llCollect.setOnClickListener(null);
    llCollect = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}
