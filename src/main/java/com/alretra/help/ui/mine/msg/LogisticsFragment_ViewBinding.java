/*
 * Connects LogisticsFragment's rvContent and spRefresh fields to the views with ids rv_content and
 * sp_refresh in the given layout, and clears them again on unbind.
 */
package com.alretra.help.ui.mine.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LogisticsFragment_ViewBinding<T extends LogisticsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these views fails at bind time.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.spRefresh = null;

    this.target = null;
  }
}
