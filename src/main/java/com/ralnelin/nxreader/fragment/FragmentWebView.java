/*
 * Fragment that hosts a web view bound by ButterKnife, loads the address from getUrl and ties
 * pull-to-refresh to reloading. Subclasses override getUrl for fixed pages; otherwise newInstance
 * stores the address in the arguments for the default getUrl. Page progress drives the progress
 * bar, and reaching 100 stops the spinner that a pull started. onDestroyView tears the web view
 * down before unbinding the views.
 */
package com.ralnelin.nxreader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.widget.TransitionProgress;
import com.ralnelin.nxreader.widget.X5ObserveWebView;

/**
 * 网页页面：加载 getUrl()，下拉刷新重新加载，顶部进度条跟随加载进度
 */
public class FragmentWebView extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.tp_webView_progress)
    TransitionProgress webViewProgress;
    private Unbinder unbinder;

    public static FragmentWebView newInstance(String url) {
        FragmentWebView fragment = new FragmentWebView();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置了 WebViewClient，页面内的链接就在本 WebView 中打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webViewProgress.setProgress(newProgress);
                // Only completion ends the spinner; partial progress leaves it spinning.
                if (newProgress == 100) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        webView.loadUrl(getUrl());
        return view;
    }

    @Override
    public void onDestroyView() {
        // 先销毁 WebView，之后不再有进度回调
        webView.destroy();
        // Unbinding comes after destroy so that webView is still bound when destroy is called.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 要加载的地址，默认取参数 "url"
     */
    protected String getUrl() {
        // getArguments is null for a fragment created without arguments, so fragments that use
        // this default must come from newInstance.
        return getArguments().getString("url");
    }

    /**
     * 重新加载页面
     */
    public void refresh() {
        // Before any page has loaded the web view has no URL, so reload would have nothing to
        // repeat; the initial address is loaded instead.
        if (webView.getUrl() == null) {
            webView.loadUrl(getUrl());
        } else {
            webView.reload();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
