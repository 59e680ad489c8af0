/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a row holder of a
 * TRecyclerViewAdapter. A subclass has a public constructor taking the parent ViewGroup and
 * builds its row there.
 */
package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;

public abstract class TRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private TRecyclerViewAdapter adapter;

    public TRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    void setAdapter(TRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    protected TRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected NNFFeedsUIOption getFeedsUIOption() {
        NNFFeedsUIOption option = adapter == null ? null : adapter.getNnfFeedsUIOption();
        return option != null ? option : NNFCustomConfigure.getInstance().feedsUIOption;
    }

    /**
     * Shows the row's data.
     */
    public abstract void refresh(T dataModel, int position);

    /**
     * Reports an event of this row to the adapter's listener.
     */
    protected boolean notifyEvent(String event, View v, Object... objects) {
        return adapter != null && adapter.notifyEvent(event, v, getAdapterPosition(), objects);
    }
}
