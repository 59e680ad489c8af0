/*
 * Binds MsgActivity's five view fields to their layout ids and routes clicks on iv_back to
 * onViewClicked; unbind removes both the fields and the click listener.
 */
package com.alretra.help.ui.mine.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.MyTabLayout;

public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the back view.
   */
  private View backView;

  @UiThread
  public MsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores further clicks that follow
    // in quick succession, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tabIndicate = Utils.findRequiredViewAsType(source, R.id.tab_indicate, "field 'tabIndicate'", MyTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tabIndicate = null;
    target.vpContent = null;

    // Removing the listener stops the back view from keeping a path to the cleared target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
