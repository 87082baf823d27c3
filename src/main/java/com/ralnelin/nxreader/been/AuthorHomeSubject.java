/*
 * Holds one banner or notice entry: a title, a link url and an image address.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 作者首页的轮播图或提醒
 */
public class AuthorHomeSubject implements Serializable {
    public String title;
    public String url;
    public String webface;

    public String getUrl() {
        return url;
    }
}
