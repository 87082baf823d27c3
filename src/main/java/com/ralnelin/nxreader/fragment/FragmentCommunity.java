/*
 * Gives FragmentWebView its address: the API host followed directly by "community".
 */
package com.ralnelin.nxreader.fragment;

import com.ralnelin.nxreader.api.ApiConfig;

/**
 * 圈子页
 */
public class FragmentCommunity extends FragmentWebView {

    @Override
    protected String getUrl() {
        return ApiConfig.getHost() + "community";
    }
}
