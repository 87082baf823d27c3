/*
 * View setup helpers for vertical lists, pull-to-refresh colours, empty-state text and visibility
 * toggles.
 */
package com.ralnelin.nxreader.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {

    /**
     * 列表 + 下拉刷新
     */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        initRecyclerView(context, recyclerView);
        // The spinner colour follows the theme's primary colour and falls back to dark holo blue.
        refreshLayout.setColorSchemeColors(ColorUtil.getThemeColor(context, android.R.color.holo_blue_dark));
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 列表为空时显示的提示
     */
    public static View createEmptyView(Context context, RecyclerView recyclerView, int textRes) {
        // The view is returned unattached, and the caller decides where to place it.
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        // 48 dp converted to pixels: at density 2.0 this is 96 px on every side, and the cast
        // drops any fraction.
        int padding = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }
}
