/*
 * Holds one featured entry with a title, a link, an image field webfacelocal and an expiry kept as
 * a string.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 精选内容
 */
public class Featured implements Serializable {
    public String title;
    public String url;
    public String webfacelocal;
    /** 过期时间（秒） */
    public String endTime;
}
