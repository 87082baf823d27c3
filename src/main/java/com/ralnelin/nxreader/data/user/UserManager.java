/*
 * Persists the logged-in user as Gson JSON under one key of a private SharedPreferences file.
 * Login state, user id and encryptId are all read back from that one stored value, and null means
 * no user is stored.
 */
package com.ralnelin.nxreader.data.user;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.common.ReaderApplication;

/**
 * 已登录用户，存于 SharedPreferences
 */
public class UserManager {

    private static final String FILE = "USER";
    private static final String KEY = "user";

    public static User getUser(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
        // A missing key yields null rather than an empty User, and isLogin relies on that.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void saveUser(Context context, User user) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next getUser.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(user)).apply();
    }

    public static boolean isLogin(Context context) {
        return getUser(context) != null;
    }

    public static String getUserId() {
        User user = getUser(ReaderApplication.getInstance());
        return user == null ? null : user.userId;
    }

    public static String getEncryptId() {
        User user = getUser(ReaderApplication.getInstance());
        return user == null ? null : user.getEncryptId();
    }
}
