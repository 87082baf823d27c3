/*
 * Holds one author home row; which fields matter depends on the type set through setItemType.
 * Works rows use the book fields, and banner and notice rows use the two subject lists.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作者首页的一行：0 轮播图，1 作品，2 新建作品，3 提醒
 */
public class AuthorHome implements Serializable {
    public String bookId;
    public String bookName;
    public String webface;
    /** 最新发布的章节名 */
    public String lastMenuName;
    public String menuCount;
    public String menuCheck;
    public String wordCount;
    /**
     * Start empty rather than null, so a row built without them binds an empty nested list.
     */
    public List<AuthorHomeSubject> bannerList = new ArrayList<>();
    public List<AuthorHomeSubject> noticeList = new ArrayList<>();
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
