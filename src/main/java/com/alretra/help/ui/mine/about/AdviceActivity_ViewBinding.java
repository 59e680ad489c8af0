/*
 * Binds the advice screen's title, text field, counter and submit view into the activity. It sends
 * clicks on submit and back to onViewClicked through debounced listeners. A missing id fails here
 * at bind time with an exception naming the field. unbind nulls the fields, clears both listeners
 * and then the target, so it can run only once.
 */
package com.alretra.help.ui.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
  protected T target;

  private View subTitleView;

  private View backView;

  @UiThread
  public AdviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The submit view is both a field and a click source, so it is looked up once, cast to
    // TextView for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etAdvice = null;
    target.tvCount = null;
    target.tvSubTitle = null;

    // Listeners are cleared before the view references are dropped so the views no longer call
    // into the activity.
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
