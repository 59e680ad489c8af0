/*
 * Room entity for one row of the CommentZan table, where commentId is the primary key and support
 * an int that is also read from JSON under the key support. The DAO builds rows from cursor
 * columns through the two-argument constructor. It implements the library's recycle LiveData
 * interface, not Android's.
 */
package com.alretra.help.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.alretra.library.recycle.LiveData;

@Entity
public class CommentZan implements LiveData {

    @PrimaryKey
    @NonNull
    private long commentId;
    @SerializedName("support")
    private int support;

    public CommentZan(@NonNull long commentId, int support) {
        this.commentId = commentId;
        this.support = support;
    }

    @NonNull
    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(@NonNull long commentId) {
        this.commentId = commentId;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }


    /**
     * Both comparisons return false, so every pair of items is reported as different.
     */
    @Override
    public boolean areItemTheSame(LiveData newItem) {
        return false;
    }

    @Override
    public boolean areContentTheSame(LiveData newItem) {
        return false;
    }
}
