package com.alretra.library.recycle;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fixed views after the rows of another adapter. Changes the inner adapter announces are
 * passed on unchanged, since the inner rows come first; the footers follow them.
 */
public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the footers count up from here: apart from the header types of HeaderAdapter
     * and from the small types inner adapters use.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 0x10000;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInner;
    private final List<View> mFooters;

    @SuppressWarnings("unchecked")
    public FooterAdapter(RecyclerView.Adapter inner, @Nullable List<View> footers) {
        this.mInner = inner;
        this.mFooters = footers == null ? new ArrayList<View>() : footers;
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time; a larger block is redrawn whole.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInner.getItemCount();
        if (position >= innerCount) {
            return TYPE_FOOTER + position - innerCount;
        }
        return mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_FOOTER;
        if (index >= 0 && index < mFooters.size()) {
            return new FixedViewHolder(mFooters.get(index));
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mInner.getItemCount()) {
            mInner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + mFooters.size();
    }

    /**
     * Holds one footer view. It is never recycled, because the same view cannot serve two rows.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(HeaderAdapter.detach(view));
            setIsRecyclable(false);
        }
    }
}
