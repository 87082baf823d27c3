/*
 * Plain platform WebView subclass that declares only the layout-inflation constructor and passes
 * both arguments straight to WebView.
 */
package com.ralnelin.nxreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面用的 WebView（平台 WebView，不依赖 X5 内核）
 */
public class X5ObserveWebView extends WebView {

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
