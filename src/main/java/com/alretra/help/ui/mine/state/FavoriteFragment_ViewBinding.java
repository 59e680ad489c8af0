/*
 * Wires FavoriteFragment's rv_content and sp_refresh views into its fields from the inflated
 * layout, failing if either is missing or of another type; unbind clears them again.
 */
package com.alretra.help.ui.mine.state;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class FavoriteFragment_ViewBinding<T extends FavoriteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FavoriteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.spRefresh = null;

    this.target = null;
  }
}
