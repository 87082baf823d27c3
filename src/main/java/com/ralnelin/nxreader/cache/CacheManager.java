/*
 * Stores strings in the private cache preferences file through one shared instance; missing keys
 * read as null, and writes are applied asynchronously.
 */
package com.ralnelin.nxreader.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnelin.nxreader.common.ReaderApplication;

/**
 * 简单的键值缓存
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // Looked up on each call through ReaderApplication.getInstance, which is only set once the
        // application's onCreate has run.
        return ReaderApplication.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
