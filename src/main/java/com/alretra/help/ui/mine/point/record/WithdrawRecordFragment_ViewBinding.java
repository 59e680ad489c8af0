/*
 * Finds the withdrawal list's recycler view and swipe-refresh layout by id and assigns them to the
 * fragment, then nulls them on unbind. A missing or wrongly typed view fails at bind time with the
 * field name in the message.
 */
package com.alretra.help.ui.mine.point.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class WithdrawRecordFragment_ViewBinding<T extends WithdrawRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding. The target is cleared at the end, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.spRefresh = null;

    this.target = null;
  }
}
