// Stand-in for the request framework's request builder (form POST, JSON reply to a Handler): written from the app's calls.
package com.minggo.pluto.logic;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求: 在后台线程以表单 POST 请求, 把解析后的结果(失败为 null)发给 handler
 */
public class a_2 {

    /**
     * 请求方式: 单个对象 / 列表
     */
    public enum a_3 { GET__MODEL__ONLY_NETWORK, GET__LIST__ONLY_NETWORK }

    private final Handler handler;
    private final Class<?> type;
    private final a_3 mode;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Class<?> param;
    private String url;
    private int what;
    private String host;

    public a_2(Handler handler, Class<?> type, a_3 mode) {
        this.handler = handler;
        this.type = type;
        this.mode = mode;
    }

    /**
     * 读取参数类的 URL 和 WHAT
     */
    public a_2 a(Class<?> param) {
        try {
            this.param = param;
            url = (String) param.getField("URL").get(null);
            what = param.getField("WHAT").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public a_2 a(String host) {
        this.host = host;
        return this;
    }

    public a_2 a(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public a_2 a(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            a(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * 开始请求
     */
    public void d() {
        new Thread(() -> {
            Object obj;
            try {
                obj = parse(post());
            } catch (Exception e) {
                obj = null;
            }
            handler.sendMessage(handler.obtainMessage(what, obj));
        }).start();
    }

    private String post() throws Exception {
        String full = url;
        if (!url.contains("http")) {
            full = (host != null ? host : (String) param.getDeclaringClass().getField("DOMAIN").get(null)) + url;
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Object parse(String body) {
        if (mode == a_3.GET__LIST__ONLY_NETWORK) {
            return new Gson().fromJson(body, TypeToken.getParameterized(List.class, type).getType());
        }
        return new Gson().fromJson(body, type);
    }
}
