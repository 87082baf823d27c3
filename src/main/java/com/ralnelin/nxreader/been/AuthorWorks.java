/*
 * Holds the details of one work with plain getters and setters. The counts of collections and
 * comments are ints, while the chapter, draft and word counts are kept as strings. The review and
 * publish states are strings that isMenuPass and isPublish compare with "1", so any other value,
 * null included, reads as false.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 作品详情
 */
public class AuthorWorks implements Serializable {
    public String bookId;
    public String bookName;
    public String webface;
    /** 作品简介 */
    public String detail;
    /** 一句话推荐 */
    public String deputyTitle;
    public String categoryName;
    public int collectCount;
    public int pv;
    public int commentCount;
    /**
     * Kept as text, like draftMenuCount and wordCount, so any arithmetic on these needs parsing
     * first and must handle text that is not a number.
     */
    public String menuCount;
    public String draftMenuCount;
    /** "1" 表示章节已审核通过 */
    public String menuCheck;
    /** "1" 表示已签约上架 */
    public String publishStatus;
    public String wordCount;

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

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDeputyTitle() {
        return deputyTitle;
    }

    public void setDeputyTitle(String deputyTitle) {
        this.deputyTitle = deputyTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getMenuCount() {
        return menuCount;
    }

    public void setMenuCount(String menuCount) {
        this.menuCount = menuCount;
    }

    public String getDraftMenuCount() {
        return draftMenuCount;
    }

    public void setDraftMenuCount(String draftMenuCount) {
        this.draftMenuCount = draftMenuCount;
    }

    public String getMenuCheck() {
        return menuCheck;
    }

    public void setMenuCheck(String menuCheck) {
        this.menuCheck = menuCheck;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public boolean isMenuPass() {
        // Constant-first equals, so a null menuCheck gives false instead of throwing.
        return "1".equals(menuCheck);
    }

    public boolean isPublish() {
        // Only the exact string 1 counts; a value such as 01 or one padded with spaces reads as
        // not published.
        return "1".equals(publishStatus);
    }
}
