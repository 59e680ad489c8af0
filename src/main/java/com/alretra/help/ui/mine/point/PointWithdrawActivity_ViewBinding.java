/*
 * Connects the withdraw screen's layout to its activity. The constructor looks up seven views by
 * id and stores them in the activity's fields. It also hangs one click handler on each of the back
 * icon, the subtitle and the withdraw button, and each handler forwards the tapped view to
 * onViewClicked(View). Each lookup throws when the id is missing or the view has another type, so
 * the layout must hold every listed id. unbind undoes both halves and can run only once.
 */
package com.alretra.help.ui.mine.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class PointWithdrawActivity_ViewBinding<T extends PointWithdrawActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that got a click handler, kept so unbind can still remove the handlers after
   * the activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewTvSubTitle;

  private View viewBtWithdraw;

  @UiThread
  public PointWithdrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvAlreadyChange = Utils.findRequiredViewAsType(source, R.id.tv_already_change, "field 'tvAlreadyChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops repeat taps that arrive before the main thread runs its next
    // posted task, so a double tap reaches the activity once. Passing v lets the one method tell
    // the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
    target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    viewTvSubTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'btWithdraw' and method 'onViewClicked'");
    target.btWithdraw = Utils.castView(view, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
    viewBtWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is checked before anything is cleared, so a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBalance = null;
    target.tvRate = null;
    target.tvAlreadyChange = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btWithdraw = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSubTitle.setOnClickListener(null);
    viewTvSubTitle = null;
    viewBtWithdraw.setOnClickListener(null);
    viewBtWithdraw = null;

    this.target = null;
  }
}
