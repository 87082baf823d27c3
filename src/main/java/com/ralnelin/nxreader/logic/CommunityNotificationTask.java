/*
 * Posts the friend id and the common parameters to the community notice endpoint and parses the
 * reply as a JSON array of comment notifications. The handler gets the list, or null after any
 * exception, as msg.obj. AppUtil.hasListData treats null and an empty list alike.
 */
package com.ralnelin.nxreader.logic;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minggo.pluto.f.d;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.CommunityCommentNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉取圈子评论通知，列表（失败为 null）以 R.id.w_CommunityNotification 发给 handler
 */
public class CommunityNotificationTask extends d<Void, Void, List<CommunityCommentNotification>> {
    private Handler handler;
    private String friendId;

    public CommunityNotificationTask(Handler handler, String friendId) {
        this.handler = handler;
        this.friendId = friendId;
    }

    @Override
    protected List<CommunityCommentNotification> doInBackground(Void... voids) {
        Map<String, Object> params = new HashMap<>();
        params.put("friend_id", friendId);
        params.putAll(CommonParams.get());
        try {
            // TypeToken keeps the generic element type, which a plain List.class would lose, so
            // the elements decode as CommunityCommentNotification objects and not as maps.
            return new Gson().fromJson(ApiConfig.post(MyParam.CommunityNoticeParam.URL, params),
                    new TypeToken<List<CommunityCommentNotification>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<CommunityCommentNotification> list) {
        handler.obtainMessage(R.id.w_CommunityNotification, list).sendToTarget();
    }
}
