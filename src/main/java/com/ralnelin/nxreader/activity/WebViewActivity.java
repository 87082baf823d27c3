/*
 * Shows the web page at the url taken from the intent in a FragmentWebView.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.fragment.FragmentWebView;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

/**
 * 打开 url 的网页页面（推送、退出弹窗和作者中心的链接）
 */
public class WebViewActivity extends BaseActivity {
    @AutoBundleField
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // bind fills url from the extras, so it must run before the fragment is created with that
        // url.
        AutoBundle.bind(this);
        // 重建时 FragmentManager 会恢复已有的页面
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_Content, FragmentWebView.newInstance(url))
                    .commit();
        }
    }
}
