/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): shows a TipsDividerViewHolderItem; a tap asks the page to
 * refresh.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;

public class TipsDividerViewHolder extends TRecyclerViewHolder<String> {

    public TipsDividerViewHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        TextView view = (TextView) itemView;
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#3C8CE7"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyEvent(ItemEventListener.EVENT_AUTO_REFRESH, v);
            }
        });
    }

    @Override
    public void refresh(String tips, int position) {
        ((TextView) itemView).setText(tips);
    }
}
