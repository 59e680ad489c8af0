/*
 * Wires a NewsNetDetailActivity to its inflated layout. The constructor looks up each view by id
 * under source, stores it in the activity's fields, and routes clicks on six views to the
 * activity's onClickedView. The clickable views are also kept in private fields here so that
 * unbind can detach their listeners. Construct once per layout, then call unbind once: any id
 * missing from source, or a view of the wrong class, makes the constructor throw, and a second
 * unbind throws too.
 */
package com.alretra.help.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.AutoGridView;
import com.alretra.help.customview.CircleImage;

public class NewsNetDetailActivity_ViewBinding<T extends NewsNetDetailActivity> implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; three of them (write
   * comment, comment area, back) have no field on the activity and are reachable only through
   * these fields.
   */
  private View viewCbLike;

  private View viewIvBack;

  private View viewTvCollect;

  private View viewRlComment;

  private View viewLlWriteComment;

  private View viewTvRight;

  @UiThread
  public NewsNetDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first so one reference serves the typed field, the unbind handle
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickedView'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // Debounced listener, so a rapid repeat click is ignored; all six listeners call the same
    // onClickedView, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xv_pic, "field 'mRecyclerView'", AutoGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'cbCollect' and method 'onClickedView'");
    // castView throws if this view is not a CheckBox, so the layout must use a CheckBox for
    // tv_collect.
    target.cbCollect = Utils.castView(view, R.id.tv_collect, "field 'cbCollect'", CheckBox.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_like, "field 'cbLike' and method 'onClickedView'");
    target.cbLike = Utils.castView(view, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    viewCbLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImage.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_write_comment, "method 'onClickedView'");
    viewLlWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickedView'");
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefresh = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvDetail = null;
    target.mRecyclerView = null;
    target.cbCollect = null;
    target.cbLike = null;
    target.ivHead = null;
    target.tvCommentCount = null;

    // Each listener captures target, so removing it keeps the views from holding the activity
    // through the listener.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewCbLike.setOnClickListener(null);
    viewCbLike = null;
    viewLlWriteComment.setOnClickListener(null);
    viewLlWriteComment = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
