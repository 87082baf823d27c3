/*
 * Theme helpers that read the theme's primary colour and the stored choice between the blue and
 * red themes.
 */
package com.ralnelin.nxreader.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.common.SpHelper;

public class ColorUtil {

    /**
     * 当前主题的主色，主题没有定义时用 defColorRes
     */
    public static int getThemeColor(Context context, int defColorRes) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references down to the final value, so value.data holds
        // the colour itself.
        if (context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            return value.data;
        }
        return ContextCompat.getColor(context, defColorRes);
    }

    /**
     * 蓝色主题（默认）或红色主题
     */
    public static boolean isBlueTheme(Context context) {
        return SpHelper.getBoolean(context, "SP_BOOL_BLUE_THEME", true);
    }
}
