/*
 * Builds a new mutable map holding the platform, channel and market id on each call, so callers
 * can add their own keys without affecting other requests.
 */
package com.ralnelin.nxreader.api;

import com.ralnelin.nxreader.common.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带上的公共参数
 */
public class CommonParams {

    public static Map<String, Object> get() {
        AppConfig config = AppConfig.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("channel", config.getChannel());
        params.put("market_id", config.getMarketId());
        return params;
    }
}
