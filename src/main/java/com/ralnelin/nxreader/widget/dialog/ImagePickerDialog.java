package com.ralnelin.nxreader.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: one button opens the gallery. The picked image is cropped around its centre to the
 * aspect set by setCropAspect (when crop is on), written as a JPEG to cacheDir/cover.jpg and
 * handed to the listener; then the dialog closes.
 */
public class ImagePickerDialog extends DialogFragment {

    private static final int REQUEST_ALBUM = 1;

    private ImagePickerListener listener;
    private boolean crop;
    private int aspectX = 1;
    private int aspectY = 1;

    public interface ImagePickerListener {
        void onFileSelected(File f);
    }

    public static ImagePickerDialog newInstance(ImagePickerListener listener, boolean crop) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        dialog.listener = listener;
        dialog.crop = crop;
        return dialog;
    }

    /**
     * 裁剪比例 宽:高, for example 3:4 for a cover.
     */
    public void setCropAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getContext());
        button.setText(R.string.forms_PickFromAlbum);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选择
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        return button;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // An unreadable image gives no bitmap, and then no file is reported.
                if (bitmap != null) {
                    if (crop) {
                        bitmap = cropCenter(bitmap);
                    }
                    File file = new File(getContext().getCacheDir(), "cover.jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    listener.onFileSelected(file);
                }
            } catch (IOException e) {
                LogUtil.log("ImagePickerDialog", "" + e);
            }
        }
        dismiss();
    }

    /**
     * Keeps the largest centred part with the aspect aspectX:aspectY, e.g. 300x300 at 3:4 gives
     * 225x300.
     */
    private Bitmap cropCenter(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
