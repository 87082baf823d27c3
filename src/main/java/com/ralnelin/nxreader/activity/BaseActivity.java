/*
 * Base class for the app's screens. It registers each screen with AppManager from onCreate to
 * onDestroy and owns a lazily created main-thread Handler that passes messages to the overridable
 * handleMessage. It also offers a shared loading dialog and toast helpers. Subclasses pass
 * getHandler() to requests, show the dialog before sending and hide it in handleMessage. onDestroy
 * hides the dialog and removes pending messages, so late replies are not delivered to a destroyed
 * screen.
 */
package com.ralnelin.nxreader.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.common.AppManager;

/**
 * 所有页面的基类：请求的回复经 getHandler() 回到 handleMessage()。
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    private Handler handler;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 主线程 Handler，其消息交给 handleMessage()
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A message that arrives after finish() has been called is dropped, so
                    // subclasses never update a closing screen.
                    if (!isFinishing()) {
                        BaseActivity.this.handleMessage(msg);
                    }
                }
            };
        }
        return handler;
    }

    public void handleMessage(Message msg) {
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // The dialog cannot be cancelled by the user, so it stays until hideLoading runs,
            // usually from the reply's case in handleMessage.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示 Result 回复：成功提示 content，失败提示 errorMsg，没有回复提示网络错误
     *
     * @return 是否成功
     */
    protected boolean showResult(Object reply) {
        if (!(reply instanceof Result)) {
            showToast(R.string.http_exception_error);
            return false;
        }
        Result result = (Result) reply;
        // The "" + prefix turns a null content into the text "null" instead of passing null to the
        // toast.
        showToast(result.success ? "" + result.content : result.errorMsg);
        return result.success;
    }

    /**
     * 取消仍在运行的任务
     */
    protected void cancelTasks(com.minggo.pluto.f.d... tasks) {
        for (com.minggo.pluto.f.d task : tasks) {
            if (task != null) {
                task.cancel(true);
            }
        }
    }
}
