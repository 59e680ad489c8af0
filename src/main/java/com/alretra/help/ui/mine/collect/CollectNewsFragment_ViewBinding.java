/*
 * Binds CollectNewsFragment's rvContent and spRefresh fields to the views with matching ids in the
 * inflated layout, and sets both fields to null on unbind. findRequiredViewAsType finds the view
 * by id and casts it to the given class. The quoted field name is used in its error message.
 */
package com.alretra.help.ui.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CollectNewsFragment_ViewBinding<T extends CollectNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.spRefresh = Utils.findRequiredViewAsType(source, R.id.sp_refresh, "field 'spRefresh'", SwipeRefreshPlus.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once, because it nulls target and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.spRefresh = null;

    this.target = null;
  }
}
