package com.alretra.library.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a BaseRecycleAdapter. A tap on the whole row is reported to the listener with the
 * row's current adapter position; with no listener the row does not take taps.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView, final OnItemClickListener listener) {
        super(itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the position follows inserts and removals above it.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClicked(v, position);
                    }
                }
            });
        }
    }

    /**
     * Fills the row with one item. The item may be null when the list holds a placeholder.
     */
    public abstract void setData(T data);

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }
}
