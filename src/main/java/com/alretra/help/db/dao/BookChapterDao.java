/*
 * Room access to stored book chapters: reads all chapters of one book as observable data in
 * ascending id order, and writes chapters in batches.
 */
package com.alretra.help.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.alretra.help.db.entity.BookChapterBean;

import java.util.List;

@Dao
public interface BookChapterDao {

    @Query("SELECT * FROM BOOKCHAPTERBEAN WHERE bookId = :bookId ORDER BY BookChapterBean.id ASC")
    LiveData<List<BookChapterBean>> queryAll(String bookId);

    /**
     * With IGNORE, a row whose key clashes is skipped, not overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<BookChapterBean> chapterBeans);


}
