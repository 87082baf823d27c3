/*
 * Holds a community comment notification: the notice text, the comment and its numeric id
 * commentRid.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 圈子评论通知
 */
public class CommunityCommentNotification implements Serializable {
    /** 通知栏显示的文字 */
    public String message;
    public String comment;
    public long commentRid;
}
