/*
 * Null, empty and whitespace-only strings, such as three spaces, all count as empty.
 */
package com.ralnelin.nxreader.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
