/*
 * Web page fragment whose address is the API host followed by the path city, loaded by
 * FragmentWebView.
 */
package com.ralnelin.nxreader.fragment;

import com.ralnelin.nxreader.api.ApiConfig;

/**
 * 书城页
 */
public class FragmentBookCity extends FragmentWebView {

    @Override
    protected String getUrl() {
        return ApiConfig.getHost() + "city";
    }
}
