/*
 * Wires the about screen's views to its activity. It looks up the title text view and the back,
 * team and advice views in the given source view, and sends clicks on all three to the activity's
 * onViewClicked through debounced listeners. Every lookup is required, so a layout missing one of
 * these ids throws while binding, with an exception naming the field or method. unbind reverses
 * the wiring and may run once.
 */
package com.alretra.help.ui.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is what makes a second unbind throw.
   */
  protected T target;

  private View backView;

  private View teamView;

  private View adviceView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores clicks that follow too closely on one already handled, so a
    // quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team, "method 'onViewClicked'");
    teamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advice, "method 'onViewClicked'");
    adviceView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    // Listeners are removed before the references are dropped so the views stop calling back into
    // the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    teamView.setOnClickListener(null);
    teamView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;

    this.target = null;
  }
}
