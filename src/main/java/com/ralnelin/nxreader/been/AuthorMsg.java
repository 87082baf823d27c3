/*
 * Holds one author message; AuthorMsgAdapter formats addTime for display.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 作者消息
 */
public class AuthorMsg implements Serializable {
    public String id;
    public String title;
    public String content;
    /** 发送时间（毫秒） */
    public long addTime;

    public long getAddTime() {
        return addTime;
    }
}
