/*
 * Connects WebBlackActivity's back button, title texts, WebView and refresh layout to the inflated
 * layout and releases them on unbind. Only the back button has a listener, so it is the one view
 * kept in a field for unbind to detach. The remaining lookups just assign the target's fields.
 */
package com.alretra.help.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class WebBlackActivity_ViewBinding<T extends WebBlackActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    @UiThread
    public WebBlackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails at bind time, with a message naming ivBack and onViewClicked, if iv_back is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onViewClicked, which performs back navigation.
                target.onViewClicked();
            }
        });
        // Each remaining view is required and cast to its declared type, so a missing id or wrong
        // view class throws here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.spRefresh = Utils.findRequiredViewAsType(source, R.id.spRefresh, "field 'spRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.webView = null;
        target.spRefresh = null;

        // Removing the listener drops the view's reference to the listener, which calls into the
        // activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
