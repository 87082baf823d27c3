/*
 * Edits the synopsis, the one-line recommendation and the cover of an author's work. The fields
 * are filled from the AuthorWorks passed in. A cover chosen in ImagePickerDialog arrives through
 * onFileSelected and is stored in webfaceFile. Submit checks both texts, copies them onto
 * authorWorks and runs EditBookTask with the work and the optional file. The reply in
 * handleMessage either closes the screen or shows the error.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.image.ImageLoader;
import com.ralnelin.nxreader.logic.EditBookTask;
import com.ralnelin.nxreader.util.LogUtil;
import com.ralnelin.nxreader.widget.WriteLayout;
import com.ralnelin.nxreader.widget.dialog.ImagePickerDialog;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

import java.io.File;

public class AuthorEditBookActivity extends BaseActivity implements ImagePickerDialog.ImagePickerListener {

    @BindView(R.id.iv_Webface)
    ImageView mIvWebface;
    @BindView(R.id.wl_Detail)
    WriteLayout mWlDetail;
    @BindView(R.id.wl_DeputyDetail)
    WriteLayout mWlDeputyDetail;

    /**
     * The dialog is shown with a 3:4 crop and reports its file back through onFileSelected.
     */
    private ImagePickerDialog avatarDialog;
    /**
     * This stays null until a cover is picked, and it is passed to the task either way.
     */
    private File webfaceFile;
    /**
     * The task is kept so that onDestroy can cancel it if the activity goes away mid-upload.
     */
    private EditBookTask submitTask;
    private ImageLoader imageLoader;

    @AutoBundleField AuthorWorks authorWorks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_edit_book);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        mWlDetail.setContent(authorWorks.getDetail());
        // The second writing field holds the deputy title, which is the one-line recommendation
        // checked on submit.
        mWlDeputyDetail.setContent(authorWorks.getDeputyTitle());
        imageLoader = ImageLoader.getInstance(this);
        //显示封面
        imageLoader.display(mIvWebface, authorWorks.getWebface());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTasks(submitTask);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorEditBook:
                hideLoading();
                // Any reply that is not a Result is reported as a network error.
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    LogUtil.debug("xxx result:%s", result);
                    // Success closes the page. On failure the page stays open with the entered
                    // text, so the author can retry.
                    if (result.success) { //提交成功 关闭页面
                        showToast("" + result.content);
                        finish();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToast(R.string.http_exception_error);
                }

                break;
        }
    }

    @OnClick({R.id.layout_Webface, R.id.btn_Submit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            //封面
            case R.id.layout_Webface:
                avatarDialog = ImagePickerDialog.newInstance(this, true);
                avatarDialog.setCropAspect(3, 4);
                avatarDialog.show(getSupportFragmentManager(), "editAvatarDialog");
                break;
            //提交
            case R.id.btn_Submit:
                final String detail = mWlDetail.getText().toString();
                final String deputyTitle = mWlDeputyDetail.getText().toString();
                // The synopsis is checked before the recommendation, so when both are empty only
                // the synopsis message appears.
                if (!TextUtils.isEmpty(detail)) {
                    if (!TextUtils.isEmpty(deputyTitle)) {
                        // The edits are written onto authorWorks before the task is built, so the
                        // task sees the new text.
                        authorWorks.setDetail(detail);
                        authorWorks.setDeputyTitle(deputyTitle);
                        submitTask = new EditBookTask(getHandler(), authorWorks, webfaceFile);
                        submitTask.d();
                        // The loading indicator is hidden again in the w_AuthorEditBook case of
                        // handleMessage.
                        showLoading();
                    } else {
                        showToast("一句话推荐不能为空");
                    }
                } else {
                    showToast("作品简介不能为空");
                }
                break;
        }
    }


    @Override
    public void onFileSelected(File f) {
        webfaceFile = f;
        // A null file leaves the current cover on screen and clears any earlier pick.
        if (webfaceFile != null) {
            imageLoader.display(mIvWebface, webfaceFile.getAbsolutePath());
        }
    }

}
