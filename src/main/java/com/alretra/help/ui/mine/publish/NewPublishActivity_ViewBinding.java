/*
 * Binds the publish screen's views to NewPublishActivity's fields by id, failing at once if a
 * required view is missing or has the wrong type. The back button, the save text and the type row
 * each get a debouncing click listener that forwards to onViewClicked, whose switch tells them
 * apart by id. unbind reverses this: it nulls every bound field, removes the three listeners and
 * clears the target, so a second call throws.
 */
package com.alretra.help.ui.mine.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alretra.help.R;

public class NewPublishActivity_ViewBinding<T extends NewPublishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listeners from these three views.
   */
  private View ivBackView;

  private View tvSubTitleView;

  private View llSelcetTypeView;

  @UiThread
  public NewPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is finished, so a double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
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
    view = Utils.findRequiredView(source, R.id.ll_selcet_type, "field 'llSelcetType' and method 'onViewClicked'");
    target.llSelcetType = Utils.castView(view, R.id.ll_selcet_type, "field 'llSelcetType'", LinearLayout.class);
    llSelcetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.llSelcetType = null;
    target.tvPic = null;
    target.rvPic = null;
    target.tvType = null;
    target.etTitle = null;
    target.etContent = null;
    target.rootView = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubTitleView.setOnClickListener(null);
    tvSubTitleView = null;
    llSelcetTypeView.setOnClickListener(null);
    llSelcetTypeView = null;

    this.target = null;
  }
}
