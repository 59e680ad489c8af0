/*
 * Connects LookReplyActivity's @BindView fields and its back-button handler to views in the
 * inflated layout, and undoes both in unbind. The constructor looks up each id in source, cast to
 * the field's type, and wraps the click in a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind may run once; a second call throws because target has already been
 * cleared.
 */
package com.alretra.help.ui.news.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LookReplyActivity_ViewBinding<T extends LookReplyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View viewIvBack;

  @UiThread
  public LookReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshPlus.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xv_reply, "field 'mRecyclerView'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvNoReply = Utils.findRequiredViewAsType(source, R.id.tv_no_reply, "field 'tvNoReply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    target.mRefresh = null;
    target.mRecyclerView = null;
    target.tvComment = null;
    target.llContent = null;
    target.tvNoReply = null;

    // Detaching the listener releases its reference to target, so the activity can be collected.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
