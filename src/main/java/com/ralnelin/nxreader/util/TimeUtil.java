/*
 * Single clock source that returns wall-clock milliseconds since the epoch.
 */
package com.ralnelin.nxreader.util;

public class TimeUtil {

    /**
     * 当前时间，毫秒
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
