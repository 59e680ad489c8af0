/*
 * Connects the fragment's annotated fields and its tab click handler to the views of its layout,
 * and disconnects them again. The constructor finds each view by id and fails if one is missing or
 * has the wrong type. It gives each of the three tabs a DebouncingOnClickListener that forwards to
 * onClickedView. unbind nulls the fields, removes the three click listeners and drops the fragment
 * reference.
 */
package com.alretra.help.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LocalNewsContentFragment_ViewBinding<T extends LocalNewsContentFragment> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept here so that unbind can remove their click listeners.
   */
  private View tabLocationView;

  private View tabSortView;

  private View tabDefaultView;

  @UiThread
  public LocalNewsContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshPlus.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xv_news, "field 'mRecyclerView'", RecyclerView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    // Each tab view is found once and then cast, because the same view serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvLocation' and method 'onClickedView'");
    target.tvLocation = Utils.castView(view, R.id.tv_tab1, "field 'tvLocation'", CheckBox.class);
    tabLocationView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding, so a quick double
    // tap does not toggle a tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvSort' and method 'onClickedView'");
    target.tvSort = Utils.castView(view, R.id.tv_tab2, "field 'tvSort'", CheckBox.class);
    tabSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab3, "field 'tvDefault' and method 'onClickedView'");
    target.tvDefault = Utils.castView(view, R.id.tv_tab3, "field 'tvDefault'", CheckBox.class);
    tabDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flEmpty'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.llTab = null;
    target.tvLocation = null;
    target.tvSort = null;
    target.tvDefault = null;
    target.flEmpty = null;

    tabLocationView.setOnClickListener(null);
    tabLocationView = null;
    tabSortView.setOnClickListener(null);
    tabSortView = null;
    tabDefaultView.setOnClickListener(null);
    tabDefaultView = null;

    this.target = null;
  }
}
