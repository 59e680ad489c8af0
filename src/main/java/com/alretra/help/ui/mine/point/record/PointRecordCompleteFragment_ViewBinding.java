/*
 * Stores the three text views from a PointRecordCompleteFragment's view in its fields, throwing if
 * an id is missing or a view is not a TextView. No click handlers are attached, so unbind only
 * nulls the fields and target, and a second unbind throws IllegalStateException.
 */
package com.alretra.help.ui.mine.point.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PointRecordCompleteFragment_ViewBinding<T extends PointRecordCompleteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PointRecordCompleteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTips = null;
    target.tvScan = null;
    target.tvBottom = null;

    this.target = null;
  }
}
