/*
 * Connects a ShopFragment to five views of its layout and disconnects it again. The constructor
 * finds each id under source, casts the view and assigns the fragment's field, failing with an
 * exception if an id is missing or the view has another type; unbind nulls those fields and the
 * target.
 */
package com.alretra.help.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // mRefresh is cast to SwipeRefreshPlus, matching the fragment's field.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshPlus.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xv_shop, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mRefresh = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
