/*
 * Logs in by posting the user name, the password, an optional encryptId and the common parameters,
 * and turns the reply into a User. A reply without a userId counts as a failure. onPostExecute
 * stores a successful user through UserManager, which is what later isLogin checks read. On
 * failure it shows a toast unless silent is set.
 */
package com.ralnelin.nxreader.logic;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.minggo.pluto.f.d;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录任务。成功时保存用户；失败且非静默时提示。
 */
public class LoginTask extends d<Void, Void, User> {
    private Activity activity;
    private Context context;
    private String userName;
    private String password;
    private String encryptId;
    private boolean silent;

    public LoginTask(Activity activity, Context context, String userName, String password, String encryptId, boolean silent) {
        this.activity = activity;
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.encryptId = encryptId;
        this.silent = silent;
    }

    @Override
    protected User doInBackground(Void... voids) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        // 首次登录还没有 encryptId
        if (encryptId != null) {
            params.put("encryptId", encryptId);
        }
        params.putAll(CommonParams.get());
        try {
            // Gson yields null for an empty body, and a reply without userId still parses, which
            // is why both cases are checked.
            User user = new Gson().fromJson(ApiConfig.post(MyParam.LoginParam.URL, params), User.class);
            // 没有 userId 的回复视为登录失败
            if (user == null || StringUtil.isEmpty(user.userId)) {
                return null;
            }
            // 静默登录要用到保存的密码
            user.password = password;
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        // Subclasses that override this must call super to keep the save and the toast.
        if (user != null) {
            UserManager.saveUser(context, user);
        } else if (!silent) {
            // The toast uses the activity, while saving uses the separate context argument.
            Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
