/*
 * Room contract for the CommentZan table, keyed by commentId: one synchronous lookup, an
 * observable list of all rows, and insert, delete and update of single rows.
 */
package com.alretra.help.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alretra.help.db.entity.CommentZan;

import java.util.List;

@Dao
public interface CommentZanDao {

    /**
     * Returns null when no row has this commentId.
     */
    @Query("SELECT * FROM CommentZan WHERE commentId = :commentId LIMIT 1")
    CommentZan queryById(long commentId);

    @Query("SELECT * FROM CommentZan")
    LiveData<List<CommentZan>> getAll();

    /**
     * REPLACE turns insert into an upsert for an existing commentId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CommentZan commentZan);

    @Delete
    void delete(CommentZan commentZan);

    @Update
    void update(CommentZan commentZan);

}
