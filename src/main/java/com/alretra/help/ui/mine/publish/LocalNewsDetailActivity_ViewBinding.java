/*
 * Connects LocalNewsDetailActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each id, casts the view to the field's type and stores it on the
 * target. It also gives the back arrow and the subtitle a click listener that forwards to
 * onViewClicked. unbind reverses this, clearing every bound field and both listeners so the
 * binding no longer holds the views.
 */
package com.alretra.help.ui.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;
import com.alretra.help.customview.AutoGridView;
import com.alretra.help.customview.CircleImage;

public class LocalNewsDetailActivity_ViewBinding<T extends LocalNewsDetailActivity> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View backView;
    private View subTitleView;

    @UiThread
    public LocalNewsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // A missing id makes the lookup throw, and the description text names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onViewClicked'");
        target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        subTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImage.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvAuthor'", TextView.class);
        target.gvPic = Utils.findRequiredViewAsType(source, R.id.xv_pic, "field 'gvPic'", AutoGridView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvName = null;
        target.ivHead = null;
        target.tvAuthor = null;
        target.gvPic = null;
        target.tvDetail = null;
        target.tvTime = null;
        target.tvComment = null;
        target.tvCollect = null;

        // The listeners are removed too, because they hold the target and would keep it reachable
        // through the views.
        backView.setOnClickListener(null);
        backView = null;
        subTitleView.setOnClickListener(null);
        subTitleView = null;

        this.target = null;
    }
}
