package com.alretra.library.recycle;

/**
 * An item that LiveRecyclerAdapter can diff: the same item, and the same content.
 */
public interface LiveData {
    boolean areItemTheSame(LiveData other);

    boolean areContentTheSame(LiveData other);
}
