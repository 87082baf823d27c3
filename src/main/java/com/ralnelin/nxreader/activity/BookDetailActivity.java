/*
 * Shows one book's web page. The book id from the intent extra becomes the title and is appended
 * to the host after "book/", and FragmentWebView loads that address.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.fragment.FragmentWebView;

/**
 * 书籍详情：按推送带来的 EXTRA_UMENG_BOOK_ID 打开该书的页面
 */
public class BookDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        String bookId = getIntent().getStringExtra("EXTRA_UMENG_BOOK_ID");
        setTitle(bookId);
        // The fragment is added only on a first start, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_Content, FragmentWebView.newInstance(ApiConfig.getHost() + "book/" + bookId))
                    .commit();
        }
    }
}
