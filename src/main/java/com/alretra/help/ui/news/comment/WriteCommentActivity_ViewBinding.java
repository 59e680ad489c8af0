/*
 * Wires WriteCommentActivity's bound fields and click handler to the inflated layout and undoes
 * the wiring in unbind. tv_right is both a field and a click target, so it is found once, cast to
 * TextView and given a listener, while iv_back only gets a listener. Both listeners forward to
 * onClickedView, which tells them apart by view id.
 */
package com.alretra.help.ui.news.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class WriteCommentActivity_ViewBinding<T extends WriteCommentActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  protected T target;

  /**
   * Kept alongside viewIvBack so unbind can detach both listeners.
   */
  private View viewTvRight;

  private View viewIvBack;

  @UiThread
  public WriteCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickedView'");
    // castView checks that the view already found is a TextView and reports the field description
    // otherwise.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // Debounced, so a rapid double tap on submit reaches onClickedView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    target.tvTitle = null;
    target.tvRight = null;
    target.etComment = null;

    // Removing the listeners drops their references to target, so the activity can be collected
    // after it is destroyed.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
