/*
 * Connects CommentHolder's annotated fields and click handler to one row's view. The constructor
 * finds every required view by id in source and stores it in the matching holder field. It
 * attaches listeners on ll_zan, cb_zan, tv_lookreply and tv_reply, each forwarding the clicked
 * view to onViewClicked, which switches on its id. The four click views are also kept here so
 * unbind can detach their listeners after clearing the holder's fields. Because the row layout is
 * looked up this way, every listed id must exist in it or the constructor throws.
 */
package com.alretra.help.ui.news.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.CircleImage;

public class CommentHolder_ViewBinding<T extends CommentHolder> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept in their own fields so their listeners can be removed in unbind.
   */
  private View llZanView;

  private View cbZanView;

  private View tvLookReplyView;

  private View tvReplyView;

  @UiThread
  public CommentHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImage.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_net_comment, "field 'llComment'", LinearLayout.class);
    // ll_zan and cb_zan both forward to onViewClicked, which sends either one to commentAction.
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClicked'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    llZanView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double
    // tap does not send two like actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_zan, "field 'cbZan' and method 'onViewClicked'");
    target.cbZan = Utils.castView(view, R.id.cb_zan, "field 'cbZan'", CheckBox.class);
    cbZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Opens the reply list through onViewClicked, using the ids stored by the last setData call.
    view = Utils.findRequiredView(source, R.id.tv_lookreply, "field 'tvLookReply' and method 'onViewClicked'");
    target.tvLookReply = Utils.castView(view, R.id.tv_lookreply, "field 'tvLookReply'", TextView.class);
    tvLookReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Opens the write screen as a reply through onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvType is looked up but has no click binding; setData alone controls its visibility and
    // text.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.type_comment, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.tvTitle = null;
    target.tvComment = null;
    target.tvTime = null;
    target.llComment = null;
    target.llZan = null;
    target.cbZan = null;
    target.tvNum = null;
    target.tvLookReply = null;
    target.tvReply = null;
    target.tvType = null;

    // Listeners are removed so the row views no longer call into a holder whose fields are now
    // null.
    llZanView.setOnClickListener(null);
    llZanView = null;
    cbZanView.setOnClickListener(null);
    cbZanView = null;
    tvLookReplyView.setOnClickListener(null);
    tvLookReplyView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
