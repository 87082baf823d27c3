/*
 * Shared loader that puts a bitmap from a web address or a file path into an ImageView. display
 * records the wanted source in the view tag, shows the loading image, decodes on a thread pool and
 * posts the result to the main thread. A result is dropped if the tag has changed in the meantime,
 * which covers views reused for a new source. Empty sources and failed decodes show the error
 * image.
 */
package com.ralnelin.nxreader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：网址或本地文件路径，后台解码，主线程显示。
 * 视图的 tag 记着它要的来源，来源已换掉的旧结果不再显示。
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a thread for each concurrent request and reuses idle threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private int loadingImage;
    private int errorImage;

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void display(final ImageView imageView, final String source) {
        // The tag is set before the empty check, so an earlier pending load for this view is
        // discarded even when the new source is empty.
        imageView.setTag(source);
        if (TextUtils.isEmpty(source)) {
            imageView.setImageResource(errorImage);
            return;
        }
        imageView.setImageResource(loadingImage);
        executor.execute(() -> {
            final Bitmap bitmap = decode(source);
            mainHandler.post(() -> {
                // Example: a row asks for a.jpg, is reused and asks for b.jpg; when a.jpg
                // finishes, the tag reads b.jpg and the stale bitmap is skipped.
                if (!source.equals(imageView.getTag())) {
                    return;
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(errorImage);
                }
            });
        });
    }

    /**
     * http(s) 走网络，其余当作文件路径；失败返回 null
     */
    private static Bitmap decode(String source) {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return BitmapFactory.decodeFile(source);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
