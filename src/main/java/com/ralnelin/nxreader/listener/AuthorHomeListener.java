package com.ralnelin.nxreader.listener;

import android.view.View;

import com.chad.library.a.a.e;

/**
 * 作者首页内嵌列表（轮播、提醒）的点击
 */
public interface AuthorHomeListener {

    /**
     * @param parentHolder 外层行的 holder
     * @param childPosition 内嵌列表中的位置
     */
    void onNestedChildClick(e parentHolder, View view, int childPosition);
}
