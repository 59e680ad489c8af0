/*
 * Connects MineInfoActivity's four title-bar and content views to its fields and sends clicks on
 * the back icon and the subtitle to onViewClicked. The clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops a second click that arrives before the first one has been
 * handled. The two clicked views are kept in fields so that unbind can remove their listeners.
 * unbind clears all four target fields and both listeners. Calling it a second time throws an
 * IllegalStateException.
 */
package com.alretra.help.ui.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
    protected T target;
    private View ivBackView;
    private View tvSubTitleView;

    @UiThread
    public MineInfoActivity_ViewBinding(final T target, final View source) {
        this.target = target;

        View view;
        // findRequiredView and castView are called separately here because the view is needed both
        // as a typed field and as a plain View that gets the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
        target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        tvSubTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.flContent = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity through
        // target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubTitleView.setOnClickListener(null);
        tvSubTitleView = null;

        this.target = null;
    }
}
