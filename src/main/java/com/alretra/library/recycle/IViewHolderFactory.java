package com.alretra.library.recycle;

import android.view.View;

/**
 * Builds the holder for a freshly inflated row, handing it the adapter's row click listener.
 */
public interface IViewHolderFactory<VH> {
    VH generatorViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener);
}
