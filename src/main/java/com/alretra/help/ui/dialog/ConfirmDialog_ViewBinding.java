/*
 * Binds ConfirmDialog's tip text and both buttons to its fields and sends clicks on either button
 * to onViewClicked with the clicked view; unbind clears the fields and listeners.
 */
package com.alretra.help.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class ConfirmDialog_ViewBinding<T extends ConfirmDialog> implements Unbinder {
    protected T target;

    private View viewBtCancel;
    private View viewBtConfirm;

    @UiThread
    public ConfirmDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
        target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
        // Each button view is kept so unbind can detach its listener; both listeners pass v on, so
        // the dialog's switch on getId picks the right branch.
        viewBtCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for the confirm button once the cancel button is fully
        // wired.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        viewBtConfirm = view;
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
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTips = null;
        target.btCancel = null;
        target.btConfirm = null;

        // Detaching the listeners keeps a late click from reaching a dialog whose view fields are
        // already null.
        viewBtCancel.setOnClickListener(null);
        viewBtCancel = null;
        viewBtConfirm.setOnClickListener(null);
        viewBtConfirm = null;

        this.target = null;
    }
}
