/*
 * Binder that finds the RecyclerView and SwipeRefreshPlus in the inflated view and assigns them to
 * the fragment's fields; unbind sets them back to null.
 */
package com.alretra.help.ui.mine.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class PointDetailFragment_ViewBinding<T extends PointDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PointDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup, so a missing id or a wrong view type fails here instead of later.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rvContent = null;
    target.spRefresh = null;

    this.target = null;
  }
}
