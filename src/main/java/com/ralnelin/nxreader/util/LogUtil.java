/*
 * Debug-level logging wrappers that default to the tag nxreader.
 */
package com.ralnelin.nxreader.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "nxreader";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
