/*
 * Concrete Room database for ZanDb. It opens the SQLite file through the configured helper
 * factory, creates or checks the CommentZan table, and hands out a single lazily built
 * CommentZanDao. On first creation, createAllTables makes the table plus Room's master table,
 * which holds the schema identity hash. After a migration, validateMigration compares the live
 * table against the expected shape. onOpen records the database and starts invalidation tracking
 * before running user callbacks.
 */
package com.alretra.help.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.alretra.help.db.dao.CommentZanDao;
import com.alretra.help.db.dao.CommentZanDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class ZanDb_Impl extends ZanDb {
  private volatile CommentZanDao _commentZanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches version = 1 in the @Database annotation; the identity hash passed
    // below must equal the one written into room_master_table, or Room will not open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // commentId is the only primary key, so each comment has at most one support value; both
        // columns are non-null integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentZan` (`commentId` INTEGER NOT NULL, `support` INTEGER NOT NULL, PRIMARY KEY(`commentId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5ffd5e6e1e879a6a861d389bb285cc89\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only CommentZan; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `CommentZan`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle and starts invalidation tracking before any user callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCommentZan = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type affinity, not-null flag and primary-key position;
        // commentId is at position 1, and support at 0 is not part of the key.
        _columnsCommentZan.put("commentId", new TableInfo.Column("commentId", "INTEGER", true, 1));
        _columnsCommentZan.put("support", new TableInfo.Column("support", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentZan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentZan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentZan = new TableInfo("CommentZan", _columnsCommentZan, _foreignKeysCommentZan, _indicesCommentZan);
        final TableInfo _existingCommentZan = TableInfo.read(_db, "CommentZan");
        // Any difference in columns, foreign keys or indices between the expected and actual table
        // fails with both descriptions in the message.
        if (! _infoCommentZan.equals(_existingCommentZan)) {
          throw new IllegalStateException("Migration didn't properly handle CommentZan(com.alretra.help.db.entity.CommentZan).\n"
                  + " Expected:\n" + _infoCommentZan + "\n"
                  + " Found:\n" + _existingCommentZan);
        }
      }
    }, "5ffd5e6e1e879a6a861d389bb285cc89");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the builder configuration creates the actual open helper; the callback
    // above drives table creation and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only CommentZan is tracked, so observers hear about changes to that table alone.
    return new InvalidationTracker(this, "CommentZan");
  }

  @Override
  public CommentZanDao getCommentZanDao() {
    // Double-checked locking on a volatile field: the fast path skips the lock once the DAO
    // exists, and the synchronized recheck builds at most one CommentZanDaoImpl.
    if (_commentZanDao != null) {
      return _commentZanDao;
    } else {
      synchronized(this) {
        if(_commentZanDao == null) {
          _commentZanDao = new CommentZanDaoImpl(this);
        }
        return _commentZanDao;
      }
    }
  }
}
