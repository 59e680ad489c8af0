/*
 * Wires an OthersInfoActivity to its inflated layout. The constructor finds each view by id under
 * source, assigns it to the activity's @BindView fields and sends clicks on four views to
 * onViewClicked. The clickable views are also kept here so unbind can remove their listeners.
 * Construct once per layout and unbind once: a missing id or a view of the wrong class makes the
 * constructor throw, and a second unbind throws.
 */
package com.alretra.help.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OthersInfoActivity_ViewBinding<T extends OthersInfoActivity> implements Unbinder {
  /**
   * Bound activity; unbind sets it to null so a repeated unbind can be detected.
   */
  protected T target;

  /**
   * Listener handles for unbind; the back view has no activity field and is held only here.
   */
  private View viewIvBack;

  private View viewLlPublish;

  private View viewTvCollect;

  private View viewTvStatus;

  @UiThread
  public OthersInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The activity's fields are package-private, which lets this class in the same package assign
    // them directly; each lookup throws if the id is missing or the class does not match.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_publish, "field 'llPublish' and method 'onViewClicked'");
    // castView throws unless ll_publish is a LinearLayout, the type the activity's field expects.
    target.llPublish = Utils.castView(view, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
    viewLlPublish = view;
    // Debounced so a rapid repeat click is ignored; all four listeners share onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    viewTvStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    // Guards against a second unbind, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvName = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.tvWx = null;
    target.tvPublish = null;
    target.llPublish = null;
    target.tvCollect = null;
    target.tvStatus = null;

    // Each listener captures target, so removing the listeners stops the views from reaching the
    // activity through them.
    viewLlPublish.setOnClickListener(null);
    viewLlPublish = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvStatus.setOnClickListener(null);
    viewTvStatus = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
