/*
 * Binds NewsDetailActivity's views by id and routes their events to it. The constructor looks up
 * each required view and stores it in the activity's fields. It attaches click listeners that call
 * onClickedView, plus a checked-change listener on tv_collect that calls radioButtonCheckChange.
 * Every view with a listener is also kept privately so unbind can detach it. unbind clears the
 * activity's fields, removes the listeners and drops target, so it may run only once.
 */
package com.alretra.help.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.AutoGridView;
import com.alretra.help.customview.CircleImage;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks the bindings as
   * cleared.
   */
  protected T target;

  private View viewTvRight;

  private View viewLlActor;

  private View viewTvCollect;

  private View viewLlWriteComment;

  private View viewTvCall;

  private View viewRlComment;

  private View viewIvBack;

  /**
   * Every lookup is required, so an id missing from source makes the lookup fail rather than leave
   * a null field. The description strings name the field and methods for that error message.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickedView'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // All seven clickable views forward to the same onClickedView, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImage.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xv_pic, "field 'mRecyclerView'", AutoGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_actor, "field 'llActor' and method 'onClickedView'");
    target.llActor = Utils.castView(view, R.id.ll_actor, "field 'llActor'", LinearLayout.class);
    viewLlActor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // tv_collect gets two listeners: checked changes go to radioButtonCheckChange and clicks to
    // onClickedView, so a user click reaches both.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'cbCollect', method 'radioButtonCheckChange', and method 'onClickedView'");
    target.cbCollect = Utils.castView(view, R.id.tv_collect, "field 'cbCollect'", CheckBox.class);
    viewTvCollect = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioButtonCheckChange(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // Views bound only for clicks get no activity field, just the private reference kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_write_comment, "method 'onClickedView'");
    viewLlWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClickedView'");
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickedView'");
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.mRefresh = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvDetail = null;
    target.ivHead = null;
    target.mRecyclerView = null;
    target.llActor = null;
    target.tvCommentCount = null;
    target.cbCollect = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLlActor.setOnClickListener(null);
    viewLlActor = null;
    ((CompoundButton) viewTvCollect).setOnCheckedChangeListener(null);
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewLlWriteComment.setOnClickListener(null);
    viewLlWriteComment = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    this.target = null;
  }
}
