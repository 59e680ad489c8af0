/*
 * Looks up MineFragment's flContent container when bound and clears it on unbind; there are no
 * click listeners to detach.
 */
package com.alretra.help.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no FrameLayout with id flContent.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flContent = null;

        this.target = null;
    }
}
