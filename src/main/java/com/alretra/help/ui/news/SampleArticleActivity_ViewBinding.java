/*
 * Connects SampleArticleActivity's four annotated view fields to views under the given root. It
 * also sends clicks on the collect, like, write-comment and comment views to onClickedView. unbind
 * reverses each step and can run only once.
 */
package com.alretra.help.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class SampleArticleActivity_ViewBinding<T extends SampleArticleActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131296603;

  private View view2131296906;

  private View view2131296748;

  private View view2131296350;

  @UiThread
  public SampleArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field and method in the message. castView also requires a CheckBox.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'cbCollect' and method 'onClickedView'");
    target.cbCollect = Utils.castView(view, R.id.tv_collect, "field 'cbCollect'", CheckBox.class);
    view2131296603 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_like, "field 'cbLike' and method 'onClickedView'");
    target.cbLike = Utils.castView(view, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_write_comment, "method 'onClickedView'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickedView'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so any call after the first stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbCollect = null;
    target.cbLike = null;
    target.tvCommentCount = null;
    target.tvShare = null;

    // Removing the listeners drops the views' references to the activity.
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;

    this.target = null;
  }
}
