/*
 * Holds one chapter or draft with plain getters and setters. AuthorMenuDao maps every field to a
 * column of its own, storing the lock flag as 1 or 0 and the edit time in milliseconds.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 作者的章节或草稿
 */
public class AuthorMenu implements Serializable {
    /**
     * Primary key of the local table, so AuthorMenuDao.save with an id that already exists
     * overwrites the stored row.
     */
    public String id;
    public String bookId;
    public String bookName;
    public String encryptId;
    public String menuName;
    public String menuContent;
    /**
     * An int here and in its INTEGER column, unlike the string counts in AuthorWorks.
     */
    public int wordCount;
    /** 最后编辑时间（毫秒） */
    public long editTime;
    /** 锁定的章节不能编辑 */
    public boolean lock;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getEncryptId() {
        return encryptId;
    }

    public void setEncryptId(String encryptId) {
        this.encryptId = encryptId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuContent() {
        return menuContent;
    }

    public void setMenuContent(String menuContent) {
        this.menuContent = menuContent;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Read back from the edit_time column; AuthorMenuDao.findLatest orders by it to pick the
     * newest draft.
     */
    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
