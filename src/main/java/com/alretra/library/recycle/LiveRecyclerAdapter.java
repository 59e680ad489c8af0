package com.alretra.library.recycle;

import android.support.annotation.LayoutRes;
import android.support.v7.util.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseRecycleAdapter that can also take whole new lists: setData compares the new list with the
 * shown one through the items' LiveData methods and tells the RecyclerView only what changed.
 */
public class LiveRecyclerAdapter<T extends LiveData, VH extends BaseViewHolder<T>> extends BaseRecycleAdapter<T, VH> {

    /**
     * Starts on the caller's list, which the caller may change and notify as with
     * BaseRecycleAdapter until the first setData.
     */
    public LiveRecyclerAdapter(List<T> data, @LayoutRes int layoutId) {
        super(data, layoutId);
    }

    /**
     * Starts empty; the items come through setData.
     */
    public LiveRecyclerAdapter(@LayoutRes int layoutId) {
        super(new ArrayList<T>(), layoutId);
    }

    /**
     * Shows a copy of the given list; null shows an empty list. The copy means the caller may keep
     * changing its own list and pass it again, and the difference is still found.
     */
    public void setData(List<T> data) {
        final List<T> oldList = mData == null ? new ArrayList<T>() : mData;
        final List<T> newList = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return oldItem.areItemTheSame(newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition);
                T newItem = newList.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return oldItem.areContentTheSame(newItem);
            }
        });
        mData = newList;
        result.dispatchUpdatesTo(this);
    }
}
