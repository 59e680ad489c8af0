package com.alretra.help.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One stored chapter of a story. The id is the chapter's own id, so inserting a chapter that is
 * already stored is skipped, and ordering by id keeps the chapters in story order.
 */
@Entity
public class BookChapterBean {

    @PrimaryKey
    private long id;
    /**
     * The story the chapter belongs to; BookChapterDao looks chapters up by it.
     */
    private String bookId;

    public BookChapterBean(long id, String bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
