/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the thin line between two news rows.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;

public class HorizontalDividerViewHolder extends TRecyclerViewHolder<Object> {

    public HorizontalDividerViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        FrameLayout frame = (FrameLayout) itemView;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                parent.getResources().getDisplayMetrics());
        frame.setPadding(margin, 0, margin, 0);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View line = new View(parent.getContext());
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        frame.addView(line, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void refresh(Object dataModel, int position) {
        itemView.setBackgroundColor(Color.parseColor(getFeedsUIOption().backgroundColor));
    }
}
