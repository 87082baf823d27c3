/*
 * Holds one work category as an id and a display name.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 作品类型
 */
public class BookCategory implements Serializable {
    public String id;
    public String name;
}
