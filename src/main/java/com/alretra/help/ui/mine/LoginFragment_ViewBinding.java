/*
 * Connects LoginFragment's login frame, agreement checkbox and protocol text to the inflated
 * layout and routes their clicks to onViewClicked. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind also clears the target's fields and marks the binding
 * as spent.
 */
package com.alretra.help.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    protected T target;

    private View flLoginView;
    private View protocolView;

    @UiThread
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in its message,
        // so a layout without fl_login fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.fl_login, "field 'flLogin' and method 'onViewClicked'");
        target.flLogin = Utils.castView(view, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
        flLoginView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap produces a
        // single onViewClicked and a single login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        // tv_protocal has a click handler but no field, so only its View is stored, for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_protocal, "method 'onViewClicked'");
        protocolView = view;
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
        // A second unbind call throws, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flLogin = null;
        target.cbAgree = null;

        flLoginView.setOnClickListener(null);
        flLoginView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;

        this.target = null;
    }
}
