/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a
 * HorizontalScrollView that reports its scrolling and the end of each layout.
 */
package com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    private ScrollStatusListener mListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollStatusListener(ScrollStatusListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mListener != null) {
            mListener.onLayoutFinished(this);
        }
    }

    public interface ScrollStatusListener {
        void onScrollChanged(HorizontalScrollView scrollView, int l, int t, int oldl, int oldt);

        void onLayoutFinished(HorizontalScrollView scrollView);
    }
}
