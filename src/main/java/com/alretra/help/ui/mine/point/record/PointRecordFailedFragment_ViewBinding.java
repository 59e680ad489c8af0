/*
 * Finds the failed fragment's three text views by id and assigns them to its fields, then nulls
 * them on unbind. A missing or wrongly typed view fails at bind time with the field name in the
 * message, not later at first use.
 */
package com.alretra.help.ui.mine.point.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PointRecordFailedFragment_ViewBinding<T extends PointRecordFailedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PointRecordFailedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding. The target is cleared at the end, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTips = null;
    target.tvScan = null;
    target.tvBottom = null;

    this.target = null;
  }
}
