/*
 * Holds one help entry as a title and its content text.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 帮助条目
 */
public class HelpItem implements Serializable {
    public String title;
    public String content;
}
