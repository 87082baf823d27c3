/*
 * Dialog with a title, a message, cancel and confirm buttons and an optional image, all taken from
 * one layout. The constructor binds every view and routes all clicks to onClick, which maps each
 * one to a DialogClickListener code or to the extra listener. release clears both listeners.
 */
package com.ralnelin.nxreader.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.image.ImageLoader;

/**
 * 通用提示对话框。type 3 为普通对话框，type 13 另外展示一张可点击的图片。
 * 取消按钮回调 1，确定按钮回调 2。
 */
public class ReaderDialog extends Dialog implements View.OnClickListener {
    private DialogClickListener listener;
    private DialogExtraListener extraListener;

    public ReaderDialog(Context context, int themeRes, int type, String title, String message, DialogClickListener l) {
        // With type 13 this form shows the error image, because ImageLoader treats a null source
        // as empty.
        this(context, themeRes, type, title, message, l, null, null);
    }

    public ReaderDialog(Context context, int themeRes, int type, String title, String message, DialogClickListener l,
                        String imageUrl, DialogExtraListener extra) {
        super(context, themeRes);
        this.listener = l;
        this.extraListener = extra;
        // setContentView must run before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_reader);

        ((TextView) findViewById(R.id.tv_DialogTitle)).setText(title);
        ((TextView) findViewById(R.id.tv_DialogMessage)).setText(message);
        findViewById(R.id.btn_DialogCancel).setOnClickListener(this);
        findViewById(R.id.btn_DialogConfirm).setOnClickListener(this);

        // 只有 type 13 展示图片
        ImageView iv_DialogImage = findViewById(R.id.iv_DialogImage);
        if (type == 13) {
            iv_DialogImage.setVisibility(View.VISIBLE);
            // The image loads asynchronously, and clicks on it work even before the bitmap
            // arrives.
            ImageLoader.getInstance(context).display(iv_DialogImage, imageUrl);
            iv_DialogImage.setOnClickListener(this);
        } else {
            iv_DialogImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // release() 之后的点击不再回调
        switch (v.getId()) {
            case R.id.btn_DialogCancel:
                // Each callback is null-checked because either listener may be omitted or cleared
                // by release.
                if (listener != null) {
                    listener.onDialogClick(1);
                }
                break;
            case R.id.btn_DialogConfirm:
                if (listener != null) {
                    listener.onDialogClick(2);
                }
                break;
            case R.id.iv_DialogImage:
                if (extraListener != null) {
                    extraListener.onExtraClick();
                }
                break;
        }
    }

    /**
     * 释放回调，避免对话框持有页面
     */
    public void release() {
        listener = null;
        extraListener = null;
    }

    public interface DialogClickListener {
        void onDialogClick(int type);
    }

    public interface DialogExtraListener {
        void onExtraClick();
    }
}
