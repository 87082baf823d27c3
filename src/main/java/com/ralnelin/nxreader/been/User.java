/*
 * Holds the signed-in user's ids, name, nickname and password as plain public fields.
 */
package com.ralnelin.nxreader.been;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {
    public String userId;
    public String userName;
    public String password;
    public String encryptId;
    public String nickName;

    public String getEncryptId() {
        return encryptId;
    }
}
