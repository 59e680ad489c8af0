/*
 * Connects the five view fields of ShopViewHolder to the views with matching ids inside a row, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor ends up in this
 * constructor.
 */
package com.alretra.help.ui.shop.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class ShopViewHolder_ViewBinding<T extends ShopViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and names the field in the message.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBeforPrice = Utils.findRequiredViewAsType(source, R.id.tv_befor_price, "field 'tvBeforPrice'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShop = null;
    target.tvTitle = null;
    target.tvBeforPrice = null;
    target.tvNowPrice = null;
    target.tvGoodPrice = null;

    this.target = null;
  }
}
