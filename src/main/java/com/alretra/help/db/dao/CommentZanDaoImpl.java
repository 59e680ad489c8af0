/*
 * Implements the CommentZan DAO directly on a RoomDatabase. The constructor builds one
 * prepared-statement adapter each for insert, delete and update, and each write method wraps its
 * adapter call in a transaction. queryById runs its SELECT synchronously and maps at most one row
 * to a CommentZan, or returns null. getAll instead returns LiveData whose list is recomputed
 * whenever the invalidation tracker reports a change to the CommentZan table, so writes made
 * through this class reach its observers.
 */
package com.alretra.help.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.alretra.help.db.entity.CommentZan;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CommentZanDaoImpl implements CommentZanDao {
  /**
   * Database that owns the connection, the transactions and the invalidation tracker used by every
   * method below.
   */
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfCommentZan;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCommentZan;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommentZan;

  public CommentZanDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any row with the same commentId before inserting, so inserting (5,
    // 0) over a stored (5, 1) leaves one row, (5, 0).
    this.__insertionAdapterOfCommentZan = new EntityInsertionAdapter<CommentZan>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommentZan`(`commentId`,`support`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentZan value) {
        // Placeholder order follows the column list in the SQL: 1 is commentId and 2 is support.
        stmt.bindLong(1, value.getCommentId());
        stmt.bindLong(2, value.getSupport());
      }
    };
    // Deletes by primary key only. The support value of the passed object plays no part, and a
    // commentId with no row deletes nothing.
    this.__deletionAdapterOfCommentZan = new EntityDeletionOrUpdateAdapter<CommentZan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CommentZan` WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentZan value) {
        stmt.bindLong(1, value.getCommentId());
      }
    };
    this.__updateAdapterOfCommentZan = new EntityDeletionOrUpdateAdapter<CommentZan>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement, which surfaces as an exception
        // from update.
        return "UPDATE OR ABORT `CommentZan` SET `commentId` = ?,`support` = ? WHERE `commentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentZan value) {
        stmt.bindLong(1, value.getCommentId());
        stmt.bindLong(2, value.getSupport());
        // The third placeholder is the WHERE key. Because it reuses the same commentId as the SET,
        // the row keeps its key and only support changes.
        stmt.bindLong(3, value.getCommentId());
      }
    };
  }

  @Override
  public void insert(CommentZan commentZan) {
    // The write commits only if setTransactionSuccessful is reached. An exception from the adapter
    // skips that call, so endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentZan.insert(commentZan);
      __db.setTransactionSuccessful();
    } finally {
      // Ending in finally keeps every begin paired with an end, even when the write throws.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CommentZan commentZan) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but that count is dropped here, so deleting a
      // missing row looks the same to the caller as a real delete.
      __deletionAdapterOfCommentZan.handle(commentZan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CommentZan commentZan) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentZan.handle(commentZan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CommentZan queryById(long commentId) {
    final String _sql = "SELECT * FROM CommentZan WHERE commentId = ? LIMIT 1";
    // Borrows a pooled statement with one argument slot. It must be released, which the finally
    // block does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, commentId);
    // Runs synchronously on the calling thread, unlike getAll.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfSupport = _cursor.getColumnIndexOrThrow("support");
      final CommentZan _result;
      // LIMIT 1 on the primary key gives at most one row. When moveToFirst finds none, the result
      // is null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpCommentId;
        _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
        final int _tmpSupport;
        _tmpSupport = _cursor.getInt(_cursorIndexOfSupport);
        _result = new CommentZan(_tmpCommentId,_tmpSupport);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the statement to the pool for reuse by later queries.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CommentZan>> getAll() {
    final String _sql = "SELECT * FROM CommentZan";
    // Acquired once per getAll call and reused by every recompute, so it is released only in
    // finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CommentZan>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CommentZan> compute() {
        // The observer is created and registered on the first compute only. addWeakObserver holds
        // it weakly, so the _observer field is what keeps it reachable while this LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CommentZan") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so that compute runs again, which makes any insert, delete or
              // update on CommentZan push a fresh list to active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
          final int _cursorIndexOfSupport = _cursor.getColumnIndexOrThrow("support");
          // Presized to the row count. An empty table gives an empty list, never null.
          final List<CommentZan> _result = new ArrayList<CommentZan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CommentZan _item;
            final long _tmpCommentId;
            _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId);
            final int _tmpSupport;
            _tmpSupport = _cursor.getInt(_cursorIndexOfSupport);
            _item = new CommentZan(_tmpCommentId,_tmpSupport);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
