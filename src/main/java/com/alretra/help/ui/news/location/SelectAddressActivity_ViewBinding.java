/*
 * Connects SelectAddressActivity's annotated fields to the views in its layout and routes clicks
 * on tv_right, iv_delete and iv_clean to the activity's onViewClicked. The constructor looks each
 * id up in source, casts it to the field's type and stores it on target. The three clickable views
 * are also kept here so unbind can detach their listeners. unbind clears every bound field, the
 * listeners and the target, so a second call throws.
 */
package com.alretra.help.ui.news.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> implements Unbinder {
  /**
   * Cleared by unbind, and a null value here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the matching field on target is cleared
   * separately.
   */
  private View tvRightView;

  private View ivDeleteView;

  private View ivCleanView;

  @UiThread
  public SelectAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvTitle'", TextView.class);
    // The description names both the field and the click method, so a missing id in the layout
    // produces an error that points at each.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_addressdetail, "field 'tvAddressDetail'", TextView.class);
    target.xvCity = Utils.findRequiredViewAsType(source, R.id.xv_city, "field 'xvCity'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvRight = null;
    target.tvAddressDetail = null;
    target.xvCity = null;
    target.etName = null;
    target.ivDelete = null;
    target.ivClean = null;
    target.ivBack = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;

    this.target = null;
  }
}
