/*
 * Binds the two views of the WeChat login screen to the activity's fields. The constructor looks
 * up each id in source and fails if a view is missing or of the wrong type. unbind clears both
 * fields and can run only once.
 */
package com.alretra.help.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class WXEntryActivity_ViewBinding<T extends WXEntryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WXEntryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.progressBar = null;
        target.tvTips = null;

        this.target = null;
    }
}
