/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the base of an SDK screen: a blank frame the screen puts its
 * layout into with setRealContentView; the layout is then mContentView.
 */
package com.netease.youliao.newsfeeds.ui.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseBlankActivity extends AppCompatActivity {
    protected View mContentView;
    private FrameLayout mRootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootLayout = new FrameLayout(this);
        setContentView(mRootLayout);
        initPresenter();
    }

    /**
     * Replaces the screen's layout.
     */
    protected void setRealContentView(int layoutResId) {
        if (mContentView != null) {
            mRootLayout.removeView(mContentView);
        }
        mContentView = LayoutInflater.from(this).inflate(layoutResId, mRootLayout, false);
        mRootLayout.addView(mContentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from onCreate before the screen sets its layout.
     */
    protected abstract void initPresenter();
}
