/*
 * Serializable royalty entry; title, time and amount are all plain strings.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 作品稿费
 */
public class AuthorMoney implements Serializable {
    public String title;
    public String time;
    public String money;
}
