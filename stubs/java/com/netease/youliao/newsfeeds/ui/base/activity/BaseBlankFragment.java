/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the base of an SDK page: a frame holding the page layout
 * (setRealContentView) and, above it, an error view that offers a reload. The presenter is made
 * (initPresenter) when the frame is, so the page may use it while building its views.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class BaseBlankFragment<P> extends Fragment {
    /** The page's view, kept by the page to reuse it when the fragment's view is made again. */
    protected WeakReference<View> mRootViewRef;
    /** The frame made by onCreateView. */
    protected View mRootView;
    protected P mPresenter;
    private View mErrorView;
    private View.OnClickListener mReloadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPresenter();
        mRootView = new FrameLayout(inflater.getContext());
        return mRootView;
    }

    /**
     * Puts the page layout into the frame, under the error view.
     */
    protected void setRealContentView(int layoutResId) {
        FrameLayout root = (FrameLayout) mRootView;
        View content = LayoutInflater.from(root.getContext()).inflate(layoutResId, root, false);
        root.addView(content, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the (hidden) error view: a picture over a line of text; tapping it reloads.
     */
    protected void initErrorView(int iconResId, String text) {
        Context context = mRootView.getContext();
        LinearLayout errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setClickable(true);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        errorView.addView(icon, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(0, top, 0, 0);
        errorView.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadListener != null) {
                    mReloadListener.onClick(v);
                }
            }
        });
        errorView.setVisibility(View.GONE);
        if (mErrorView != null) {
            ((FrameLayout) mRootView).removeView(mErrorView);
        }
        mErrorView = errorView;
        ((FrameLayout) mRootView).addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setReloadClickListener(View.OnClickListener listener) {
        mReloadListener = listener;
    }

    /**
     * Shows the error view over the page, or hides it; nothing before initErrorView.
     */
    public void showErrorView(boolean show) {
        if (mErrorView != null) {
            mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract void initPresenter();
}
