/*
 * Connects CommentActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view by id in source, casts it and stores it in the activity's field. It
 * also attaches listeners on tv_right and iv_back that forward to onClickedView. unbind reverses
 * all of this and can run only once.
 */
package com.alretra.help.ui.news.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener even though tvRight is also stored on the activity.
   */
  private View tvRightView;

  /**
   * iv_back has no field on the activity, so this reference is the only way unbind can reach it.
   */
  private View ivBackView;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvRight field and the click binding, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickedView'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // them to onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshPlus.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.xv_comment, "field 'mRecycler'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    ivBackView = view;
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
    // A second unbind call throws because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.mRefresh = null;
    target.mRecycler = null;
    target.tvComment = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
