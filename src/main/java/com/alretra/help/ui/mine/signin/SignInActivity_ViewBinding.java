/*
 * Wires SignInActivity's annotated fields and click handlers to views in the given layout source.
 * The constructor looks up each required view and casts it to the field's type; for the four
 * clickable views it also keeps a reference and attaches a debouncing listener that calls the
 * matching onViewClicked overload. unbind reverses this: it clears every bound field and click
 * listener and then the target, so it can run only once.
 */
package com.alretra.help.ui.mine.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View backView;

  private View signView;

  private View openBoxView;

  private View newTaskView;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The back arrow calls the no-argument overload, which just goes back; the debouncing listener
    // suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.rvNewTask = Utils.findRequiredViewAsType(source, R.id.rv_new_task, "field 'rvNewTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign, "field 'btSign' and method 'onViewClicked'");
    target.btSign = Utils.castView(view, R.id.bt_sign, "field 'btSign'", Button.class);
    signView = view;
    // The sign button, box and task header share the View overload, which switches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_box, "field 'llOpenBox' and method 'onViewClicked'");
    target.llOpenBox = Utils.castView(view, R.id.ll_open_box, "field 'llOpenBox'", LinearLayout.class);
    openBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBoxStatus = Utils.findRequiredViewAsType(source, R.id.iv_box_status, "field 'ivBoxStatus'", ImageView.class);
    target.flDailyTask = Utils.findRequiredViewAsType(source, R.id.fl_daily_task, "field 'flDailyTask'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.new_task, "field 'newTask' and method 'onViewClicked'");
    target.newTask = Utils.castView(view, R.id.new_task, "field 'newTask'", ConstraintLayout.class);
    newTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvContent = null;
    target.tvOpen = null;
    target.tvTime = null;
    target.llWait = null;
    target.rvNewTask = null;
    target.btSign = null;
    target.llOpenBox = null;
    target.ivBoxStatus = null;
    target.flDailyTask = null;
    target.scrollView = null;
    target.newTask = null;
    target.ivTask = null;

    // Listeners are removed so the views no longer reach the activity through the click handlers.
    backView.setOnClickListener(null);
    backView = null;
    signView.setOnClickListener(null);
    signView = null;
    openBoxView.setOnClickListener(null);
    openBoxView = null;
    newTaskView.setOnClickListener(null);
    newTaskView = null;

    // Cleared last, which is what makes the repeat-call check above work.
    this.target = null;
  }
}
