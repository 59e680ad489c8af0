/*
 * Room database holding the CommentZan table, exposed as one shared instance that init must create
 * before getInstance is used.
 */
package com.alretra.help.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.alretra.help.db.dao.CommentZanDao;
import com.alretra.help.db.entity.CommentZan;

@Database(entities = {CommentZan.class},version = 1,exportSchema = false)
public abstract class ZanDb extends RoomDatabase {

    private static ZanDb instance;

    // Returns null until init has run.
    public static ZanDb getInstance(){
        return instance;
    }

     // Each call builds a new database file handle named COMMENT_ZAN and replaces the previous
     // instance.
     public static void init(Context context){
        instance = Room.databaseBuilder(context,ZanDb.class,"COMMENT_ZAN").build();
    }

    public abstract CommentZanDao getCommentZanDao();
}
