/*
 * Holds the server host and a blocking form POST that returns the response body as UTF-8 text.
 * post builds a url-encoded form from the map. It opens a connection to the full url, or to the
 * host plus a relative path, then sends the form and reads the whole body. It throws IOException
 * for any status other than 200, and it blocks the calling thread for up to the connect and read
 * timeouts.
 */
package com.ralnelin.nxreader.api;

import com.ralnelin.nxreader.logic.MyParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 服务器地址与同步请求
 */
public class ApiConfig {

    public static String getHost() {
        return MyParam.DOMAIN;
    }

    /**
     * 同步提交表单，返回响应内容。不带 http 的地址接在 getHost() 后面。
     */
    public static String post(String url, Map<String, ?> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Adds '&' only between pairs; a map holding a=1 and b=x y gives a=1&b=x+y or
            // b=x+y&a=1, depending on the map's iteration order.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        // Any url starting with http, https included, is used as it is; /api/x becomes the host
        // followed by /api/x.
        HttpURLConnection conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : getHost() + url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Ten seconds for connecting and ten seconds for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            // Runs on success and after every exception, the non-200 error included.
            conn.disconnect();
        }
    }
}
