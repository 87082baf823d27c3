/*
 * Keeps a static reference to itself, set in onCreate, and lazily creates the shared database
 * helper. The static update fields hold whatever update information other code stores there.
 */
package com.ralnelin.nxreader.common;

import android.app.Application;

import com.ralnelin.nxreader.data.author.AuthorMenuDao;

/**
 * 应用入口，持有本地数据库
 */
public class ReaderApplication extends Application {

    public static boolean hasUpdate;
    public static String downloadUrl;
    public static String updateLog;
    public static int newVersionCode;

    private static ReaderApplication instance;
    private AuthorMenuDao.DbHelper helper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ReaderApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized, so two threads asking at the same moment still get the same single helper.
     */
    public synchronized AuthorMenuDao.DbHelper getHelper() {
        if (helper == null) {
            helper = new AuthorMenuDao.DbHelper(this);
        }
        return helper;
    }
}
