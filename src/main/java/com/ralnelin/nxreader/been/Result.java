/*
 * Holds a server reply: a success flag, with content on success or an error message on failure.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 服务器通用返回结果
 */
public class Result implements Serializable {
    public boolean success;
    /** 成功时的内容（提示语、数量等） */
    public String content;
    /** 失败时的错误信息 */
    public String errorMsg;
}
