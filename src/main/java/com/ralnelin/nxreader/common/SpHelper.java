/*
 * Wraps private SharedPreferences reads and writes. The string-write and long methods have
 * overloads that take a file name, while the string read, the boolean methods and contains always
 * use SP_DEFAULT. Writes use apply, so they return before reaching disk but are visible to reads
 * at once.
 */
package com.ralnelin.nxreader.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，不指定文件时用 SP_DEFAULT
 */
public class SpHelper {

    private static final String DEFAULT_FILE = "SP_DEFAULT";

    /**
     * Fetched on every call rather than cached; the platform keeps one instance per file name.
     */
    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        putString(context, DEFAULT_FILE, key, value);
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    /**
     * Has no file overload, so a string written with the file overload of putString cannot be read
     * back through this class.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context, DEFAULT_FILE).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context, DEFAULT_FILE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context, DEFAULT_FILE).getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, DEFAULT_FILE, key, value);
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, DEFAULT_FILE, key, defValue);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return sp(context, file).getLong(key, defValue);
    }

    /**
     * Checks SP_DEFAULT only, so a key written to another file reports false.
     */
    public static boolean contains(Context context, String key) {
        return sp(context, DEFAULT_FILE).contains(key);
    }
}
