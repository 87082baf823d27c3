/*
 * Holds the latest app version information and fetches it. get sends the channel, market id,
 * version and user to the update url through ApiConfig.post and parses the reply with Gson into
 * this class.
 */
package com.ralnelin.nxreader.been;

import com.google.gson.Gson;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.logic.MyParam;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用更新信息
 */
public class UpdateApp implements Serializable {
    public int versionCode;
    public String downloadUrl;
    public String updateLog;
    /** 1 表示强制更新 */
    public int is_coerce;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getIs_coerce() {
        return is_coerce;
    }

    /**
     * 同步请求最新版本信息，须在子线程调用；服务器无结果时返回 null
     */
    public static UpdateApp get(String channel, String marketId, String versionName, int versionCode, String userId)
            throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("market_id", marketId);
        map.put("version_name", versionName);
        map.put("version_code", versionCode);
        map.put("user_id", userId);
        // Throws for a connection failure or for any status other than 200, so a null return can
        // only come from a reply that held no object.
        String body = ApiConfig.post(MyParam.UpdateAppParam.URL, map);
        // Gson gives null for a null, empty or "null" body
        return new Gson().fromJson(body, UpdateApp.class);
    }
}
