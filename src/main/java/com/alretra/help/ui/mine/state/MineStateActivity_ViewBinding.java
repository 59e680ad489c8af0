/*
 * Binds MineStateActivity's title, subtitle and content container views and hooks the back icon to
 * onViewClicked; unbind undoes all of it.
 */
package com.alretra.help.ui.mine.state;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class MineStateActivity_ViewBinding<T extends MineStateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View backView;

  @UiThread
  public MineStateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat taps, before
    // onViewClicked is called.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws; nulling target below marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.flContent = null;

    // The listener is detached before the reference is dropped, so the view no longer holds an
    // anonymous listener that refers to target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
