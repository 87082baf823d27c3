/*
 * Keeps the current activity and an update download url in one lazily created instance. attach and
 * setUpdateInfo must both be called before startUpdate, which otherwise returns without doing
 * anything.
 */
package com.ralnelin.nxreader.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnelin.nxreader.util.StringUtil;

/**
 * 分享与更新帮助类（单例）
 */
public class ShareHelper {
    private static ShareHelper instance;
    private Activity activity;
    private String downloadUrl;

    private ShareHelper() {
    }

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * @param activity 当前页面
     * @param anchor   弹出位置的参照 View（更新流程不使用）
     */
    public void attach(Activity activity, View anchor) {
        this.activity = activity;
    }

    /**
     * 记录更新信息，startUpdate() 使用其中的下载地址
     */
    public void setUpdateInfo(String downloadUrl, String updateLog, int versionCode, boolean showNotice) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 用浏览器打开下载地址
     */
    public void startUpdate() {
        // Returns quietly when no activity is attached or the url is empty, for example before
        // setUpdateInfo has been called.
        if (activity == null || StringUtil.isEmpty(downloadUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        // Hands the url to whatever app handles ACTION_VIEW for it; if no such app exists,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
