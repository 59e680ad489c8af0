package com.alretra.library.recycle;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fixed views before the rows of another adapter. Changes the inner adapter announces are
 * passed on, moved down by the number of headers, so the inner adapter can be notified as usual.
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the headers count up from here, far from the small types inner adapters use.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInner;
    private final List<View> mHeaders;

    @SuppressWarnings("unchecked")
    public HeaderAdapter(RecyclerView.Adapter inner, @Nullable List<View> headers) {
        this.mInner = inner;
        this.mHeaders = headers == null ? new ArrayList<View>() : headers;
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time; a larger block is redrawn whole.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + mHeaders.size(), toPosition + mHeaders.size());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        return mInner.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_HEADER;
        if (index >= 0 && index < mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(index));
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= mHeaders.size()) {
            mInner.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount();
    }

    /**
     * Holds one header view. It is never recycled, because the same view cannot serve two rows.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(detach(view));
            setIsRecyclable(false);
        }
    }

    /**
     * A header is one view; if an earlier holder still has it in a parent, it is taken out first.
     */
    static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
