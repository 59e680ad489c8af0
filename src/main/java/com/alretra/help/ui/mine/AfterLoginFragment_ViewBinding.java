/*
 * Connects AfterLoginFragment to its inflated layout. The constructor looks up each required view
 * by id, writes ten of them into the fragment's fields, and attaches a debouncing click listener
 * to twenty views that forwards to onViewClicked. Each clickable view is also kept in its own
 * field so that unbind can remove the listener. unbind nulls the fragment's view fields, clears
 * every listener and drops the target; calling it a second time throws IllegalStateException.
 */
package com.alretra.help.ui.mine;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes directly into the fragment's fields, which is why those fields are not private; T lets
 * the same binding serve subclasses of AfterLoginFragment.
 */
public class AfterLoginFragment_ViewBinding<T extends AfterLoginFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Views that have click listeners are kept here only so unbind can detach them; views bound just
   * as fields, such as tvPointBalance, are not stored.
   */
  private View viewIvAvatar;

  private View viewTvName;

  private View viewTvLevel;

  private View viewTvLogout;

  private View viewLlInputCode;

  private View viewLlPublish;

  private View viewIvPrivateMsg;

  private View viewTvPrivateMsg;

  private View viewTvMsg;

  private View viewIvMsg;

  private View viewLlSign;

  private View viewLlInviteAward;

  private View viewLlActiveAward;

  private View viewLlOrder;

  private View viewLlMineState;

  private View viewLlCollect;

  private View viewLlPoint;

  private View viewLlCash;

  private View viewTvPointDetail;

  private View viewTvAbout;

  /**
   * source is the inflated root; each required lookup throws if its id is missing, with the quoted
   * description naming the field or method that needed it.
   */
  @UiThread
  public AfterLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup, so every view is saved into its own field before the variable is
    // overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView fails when the layout's view is not a CircleImageView, which keeps a layout
    // mismatch from surfacing later as a ClassCastException.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    // DebouncingOnClickListener shares one static flag across all its instances and resets it in a
    // post to the main thread, so a second click on any bound view before that reset runs is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through so that onViewClicked can pick its action by switching
        // on getId.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    viewTvLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handler, so the find and the type check are done in a single call
    // and nothing is kept for unbind.
    target.tvPointBalance = Utils.findRequiredViewAsType(source, R.id.tv_point_balance, "field 'tvPointBalance'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The invite-code row gets both a field, which initUserInfo disables, and a click listener.
    view = Utils.findRequiredView(source, R.id.ll_input_code, "field 'llInputCode' and method 'onViewClicked'");
    target.llInputCode = Utils.castView(view, R.id.ll_input_code, "field 'llInputCode'", LinearLayout.class);
    viewLlInputCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInviteStatus = Utils.findRequiredViewAsType(source, R.id.tv_invite_status, "field 'tvInviteStatus'", TextView.class);
    // The publish row is bound both as a field, whose visibility initUserInfo sets, and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.ll_publish, "field 'llPublish' and method 'onViewClicked'");
    target.llPublish = Utils.castView(view, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
    viewLlPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The unread-message dot is only a field, whose visibility initUserInfo and the preferences
    // listener change.
    target.ivMsgPoint = Utils.findRequiredViewAsType(source, R.id.iv_msg_point, "field 'ivMsgPoint'", ImageView.class);
    // The private-message views are only click targets, with no field; onViewClicked has no case
    // for their ids.
    view = Utils.findRequiredView(source, R.id.iv_private_msg, "method 'onViewClicked'");
    viewIvPrivateMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_msg, "method 'onViewClicked'");
    viewTvPrivateMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "method 'onViewClicked'");
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    viewIvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    viewLlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_award, "method 'onViewClicked'");
    viewLlInviteAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active_award, "method 'onViewClicked'");
    viewLlActiveAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on every view is bound only as a click target, the same as the message and sign-in
    // views above.
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    viewLlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_state, "method 'onViewClicked'");
    viewLlMineState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_point, "method 'onViewClicked'");
    viewLlPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cash, "method 'onViewClicked'");
    viewLlCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_detail, "method 'onViewClicked'");
    viewTvPointDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click target; after this point all twenty stored views are non-null, which unbind
    // relies on.
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of failing partway through the field
    // clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it from keeping the destroyed view tree reachable.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvPointBalance = null;
    target.tvCash = null;
    target.tvLogout = null;
    target.llInputCode = null;
    target.tvInviteStatus = null;
    target.llPublish = null;
    target.ivMsgPoint = null;

    // Removing each listener also drops its inner class, which captured the fragment as target.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvLevel.setOnClickListener(null);
    viewTvLevel = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewLlInputCode.setOnClickListener(null);
    viewLlInputCode = null;
    viewLlPublish.setOnClickListener(null);
    viewLlPublish = null;
    viewIvPrivateMsg.setOnClickListener(null);
    viewIvPrivateMsg = null;
    viewTvPrivateMsg.setOnClickListener(null);
    viewTvPrivateMsg = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewIvMsg.setOnClickListener(null);
    viewIvMsg = null;
    viewLlSign.setOnClickListener(null);
    viewLlSign = null;
    viewLlInviteAward.setOnClickListener(null);
    viewLlInviteAward = null;
    viewLlActiveAward.setOnClickListener(null);
    viewLlActiveAward = null;
    viewLlOrder.setOnClickListener(null);
    viewLlOrder = null;
    viewLlMineState.setOnClickListener(null);
    viewLlMineState = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewLlPoint.setOnClickListener(null);
    viewLlPoint = null;
    viewLlCash.setOnClickListener(null);
    viewLlCash = null;
    viewTvPointDetail.setOnClickListener(null);
    viewTvPointDetail = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;

    // Setting target to null marks the binding as released for the check at the top of this
    // method.
    this.target = null;
  }
}
