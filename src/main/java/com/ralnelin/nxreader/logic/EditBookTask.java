/*
 * Sends an authored book's edited fields to the edit endpoint for the stored user, who is
 * identified by UserManager's encryptId. Everything runs inside one try block, so a failure while
 * reading the cover aborts the whole request instead of sending it without the image.
 */
package com.ralnelin.nxreader.logic;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.google.gson.Gson;
import com.minggo.pluto.f.d;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.util.LogUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改作品信息: posts the synopsis, the deputy title and, when a cover was picked, the cover file
 * as Base64 in the field webface. The Result (null on any failure) goes to the handler with what
 * AuthorEditBookParam.WHAT.
 */
public class EditBookTask extends d<Void, Void, Result> {

    private final Handler handler;
    private final AuthorWorks authorWorks;
    private final File cover;

    public EditBookTask(Handler handler, AuthorWorks authorWorks, File cover) {
        this.handler = handler;
        this.authorWorks = authorWorks;
        this.cover = cover;
    }

    @Override
    protected Result doInBackground(Void... params) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("book_id", authorWorks.getBookId());
            map.put("detail", authorWorks.getDetail());
            map.put("deputy_title", authorWorks.getDeputyTitle());
            map.put("encryptId", UserManager.getEncryptId());
            // Common parameters go in after the book fields and overwrite any key they share.
            map.putAll(CommonParams.get());
            if (cover != null) {
                // The buffer is sized from the file length cast to int. readFully either fills it
                // completely or throws EOFException if the file turns out shorter.
                byte[] bytes = new byte[(int) cover.length()];
                try (FileInputStream in = new FileInputStream(cover)) {
                    new DataInputStream(in).readFully(bytes);
                }
                // NO_WRAP keeps the Base64 text on one line, with no line break every 76
                // characters.
                map.put("webface", Base64.encodeToString(bytes, Base64.NO_WRAP));
            }
            String body = ApiConfig.post(MyParam.AuthorEditBookParam.URL, map);
            return new Gson().fromJson(body, Result.class);
        } catch (Exception e) {
            // The exception is logged in its string form, and the handler still receives a
            // message, with null as obj.
            LogUtil.log("EditBookTask", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        Message msg = handler.obtainMessage(MyParam.AuthorEditBookParam.WHAT, result);
        handler.sendMessage(msg);
    }
}
