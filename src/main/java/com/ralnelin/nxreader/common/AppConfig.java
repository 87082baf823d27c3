/*
 * Gives fixed channel and market id values through one shared instance; no method here changes
 * them, so every request sends official and 0.
 */
package com.ralnelin.nxreader.common;

/**
 * 渠道信息
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private String channel = "official";
    private String marketId = "0";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return channel;
    }

    public String getMarketId() {
        return marketId;
    }
}
