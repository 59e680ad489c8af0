/*
 * Connects PresenterCompleteActivity's layout to it by storing six views in its fields and routing
 * clicks on the back icon and the subtitle to onViewClicked(View). A lookup throws when its id is
 * absent or the type differs, so the layout must contain every id used here. unbind nulls the six
 * fields, detaches both click handlers and clears target; a second call throws
 * IllegalStateException.
 */
package com.alretra.help.ui.mine.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PresenterCompleteActivity_ViewBinding<T extends PresenterCompleteActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views, kept so unbind can remove their handlers.
   */
  private View viewIvBack;

  private View viewTvSubTitle;

  @UiThread
  public PresenterCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Both handlers call the same method with the tapped view, so the activity must branch on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    viewTvSubTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three are plain lookups with no click handling, and they stay set until unbind nulls
    // them.
    target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvPointCount = null;
    target.tvUserName = null;
    target.tvMobile = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSubTitle.setOnClickListener(null);
    viewTvSubTitle = null;

    this.target = null;
  }
}
