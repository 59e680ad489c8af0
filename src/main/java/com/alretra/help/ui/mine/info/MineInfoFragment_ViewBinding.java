/*
 * Attaches MineInfoFragment's view fields to its layout and routes clicks on the image, nick name,
 * address and phone rows to onViewClicked. The constructor looks each view up by id and fails if
 * one is missing or has the wrong type. unbind reverses every step and throws if the bindings were
 * already cleared. Click listeners are debouncing listeners, which suppress near-simultaneous
 * repeat taps.
 */
package com.alretra.help.ui.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class MineInfoFragment_ViewBinding<T extends MineInfoFragment> implements Unbinder {
  protected T target;

  /**
   * The click-target views are held only so unbind can detach their listeners.
   */
  private View viewPhoneNum;

  private View viewImg;

  private View viewNickName;

  private View viewAddress;

  @UiThread
  public MineInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
    // ll_phone_num is both a field and a click target, so it is found once and then cast; the
    // description string names both uses in the failure message.
    view = Utils.findRequiredView(source, R.id.ll_phone_num, "field 'llPhoneNum' and method 'onViewClicked'");
    target.llPhoneNum = Utils.castView(view, R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
    viewPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'", ImageView.class);
    // The image, nick name and address rows have no field in the fragment, so the view is kept
    // only for removing its listener later.
    view = Utils.findRequiredView(source, R.id.ll_img, "method 'onViewClicked'");
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'onViewClicked'");
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewAddress = view;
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
    // A null target means unbind already ran, and a second call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvPhoneNum = null;
    target.tvWxName = null;
    target.llPhoneNum = null;
    target.tvVerify = null;
    target.tvType = null;
    target.ivPhoneArrow = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous click listeners.
    viewPhoneNum.setOnClickListener(null);
    viewPhoneNum = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;

    this.target = null;
  }
}
