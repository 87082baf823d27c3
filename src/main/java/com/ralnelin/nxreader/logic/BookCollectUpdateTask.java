/*
 * Posts the user id and last exit time, together with the common parameters, to the book-update
 * endpoint and parses the reply as a Result. doInBackground returns null on any exception.
 * onPostExecute passes whatever it receives, null included, to the handler as msg.obj.
 */
package com.ralnelin.nxreader.logic;

import android.os.Handler;

import com.google.gson.Gson;
import com.minggo.pluto.f.d;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询上次退出后收藏书籍的更新数，结果（content 为数量）以 what 1010 发给 handler
 */
public class BookCollectUpdateTask extends d<Void, Void, Result> {
    private Handler handler;
    private String userId;
    private String lastExitTime;

    public BookCollectUpdateTask(Handler handler, String userId, String lastExitTime) {
        this.handler = handler;
        this.userId = userId;
        this.lastExitTime = lastExitTime;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("last_exit_time", lastExitTime);
        // Common parameters are added last, so they overwrite any same-named key above.
        params.putAll(CommonParams.get());
        try {
            return new Gson().fromJson(ApiConfig.post(MyParam.BookCollectUpdateParam.URL, params), Result.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        handler.obtainMessage(1010, result).sendToTarget();
    }
}
