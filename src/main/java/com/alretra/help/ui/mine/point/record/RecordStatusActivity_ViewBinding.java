/*
 * Binds the activity's back arrow, title, subtitle and content frame by id. A debouncing listener,
 * which ignores rapid repeat taps, routes back-arrow clicks to onViewClicked. unbind nulls the
 * fields and removes that listener, which is why the arrow view is also kept in its own field.
 */
package com.alretra.help.ui.mine.point.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class RecordStatusActivity_ViewBinding<T extends RecordStatusActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View viewIvBack;

  @UiThread
  public RecordStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once and used for both the field and the click handler. The description names both
    // uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can call back into the activity.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding. The target is cleared at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.flContent = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
