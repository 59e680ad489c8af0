/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): a RecyclerView adapter over a
 * list of TAdapterItem rows, making each row's holder from the holder class registered for its view
 * type. The list is shared with whoever fills it, who tells the adapter of changes.
 */
package com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;

import java.util.List;

public class TRecyclerViewAdapter extends RecyclerView.Adapter<TRecyclerViewHolder> {
    private final Context context;
    private final SparseArray<Class<? extends TRecyclerViewHolder>> viewHolders;
    private final List<TAdapterItem> items;
    private NNFFeedsUIOption feedsUIOption;
    private ItemEventListener itemEventListener;

    public TRecyclerViewAdapter(Context context, SparseArray<Class<? extends TRecyclerViewHolder>> viewHolders,
                                List<TAdapterItem> items) {
        this.context = context;
        this.viewHolders = viewHolders;
        this.items = items;
    }

    public void setNnfFeedsUIOption(NNFFeedsUIOption feedsUIOption) {
        this.feedsUIOption = feedsUIOption;
    }

    public NNFFeedsUIOption getNnfFeedsUIOption() {
        return feedsUIOption;
    }

    public void setItemEventListener(ItemEventListener listener) {
        this.itemEventListener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public TRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends TRecyclerViewHolder> holderClass = viewHolders.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("no view holder registered for view type " + viewType);
        }
        TRecyclerViewHolder holder;
        try {
            holder = holderClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + holderClass.getName(), e);
        }
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(TRecyclerViewHolder holder, int position) {
        holder.refresh(items.get(position).getDataModel(), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public TAdapterItem getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    boolean notifyEvent(String event, View v, int position, Object... objects) {
        return itemEventListener != null && itemEventListener.onEventNotify(event, v, position, objects);
    }
}
