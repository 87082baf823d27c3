package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minggo.pluto.logic.a_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.AuthorMenu;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.data.author.AuthorMenuDao;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.TimeUtil;
import com.ralnelin.nxreader.widget.WriteLayout;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

/**
 * 写作页: edits the name and content of one chapter. A draft (editMode false) is saved to the
 * server and to AuthorMenuDao, can be published, and is saved once more when the author leaves.
 * A published chapter (editMode true) is only saved with AuthorWriteUpdateMenuParam.
 */
public class AuthorWriteActivity extends BaseActivity {

    @AutoBundleField
    AuthorMenu menu;
    @AutoBundleField
    String lastMenuName;
    @AutoBundleField
    boolean editMode;

    private EditText mEtMenuName;
    private WriteLayout mWlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_write);
        AutoBundle.bind(this);
        mEtMenuName = findViewById(R.id.et_MenuName);
        mWlContent = findViewById(R.id.wl_Content);
        TextView tvLastMenuName = findViewById(R.id.tv_LastMenuName);

        mEtMenuName.setText(menu.getMenuName());
        mWlContent.setContent(menu.getMenuContent());
        //上一章名称 只在传入时显示
        if (TextUtils.isEmpty(lastMenuName)) {
            tvLastMenuName.setVisibility(View.GONE);
        } else {
            tvLastMenuName.setText(getString(R.string.forms_LastMenuNameFormat, lastMenuName));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        getMenuInflater().inflate(R.menu.author_write, optionsMenu);
        // A published chapter cannot be published again.
        optionsMenu.findItem(R.id.action_Publish).setVisible(!editMode);
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //保存
            case R.id.action_Save:
                readForm();
                if (editMode) {
                    send(MyParam.AuthorWriteUpdateMenuParam.class);
                } else {
                    AuthorMenuDao.save(context, menu);
                    send(MyParam.AuthorWriteUpdateDraftMenuParam.class);
                }
                break;
            //发布
            case R.id.action_Publish:
                readForm();
                send(MyParam.AuthorWritePublishDraftMenuParam.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            finish();
        } else {
            // 保存草稿并退出: the screen closes on the reply, whatever it is.
            readForm();
            AuthorMenuDao.save(context, menu);
            send(MyParam.AuthorWriteExitUpdateDraftMenuParam.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorWriteExitUpdateDraftMenu:
                hideLoading();
                finish();
                break;
            case R.id.w_AuthorWriteUpdateMenu:
            case R.id.w_AuthorWriteUpdateDraftMenu:
            case R.id.w_AuthorWritePublishDraftMenu:
                hideLoading();
                //发布成功 关闭页面
                if (showResult(msg.obj) && msg.what == R.id.w_AuthorWritePublishDraftMenu) {
                    finish();
                }
                break;
        }
    }

    /**
     * Copies the form onto menu; the word count is the content length, as in AuthorHomeActivity.
     */
    private void readForm() {
        menu.setMenuName(mEtMenuName.getText().toString());
        menu.setMenuContent(mWlContent.getText().toString());
        menu.setWordCount(menu.getMenuContent().length());
        menu.setEditTime(TimeUtil.now());
    }

    /**
     * A published chapter is named by menu_id, a draft by id. The reply comes back with the
     * param's WHAT.
     */
    private void send(Class<?> param) {
        showLoading();
        new a_2(getHandler(), Result.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                .a(param)
                .a("book_id", menu.getBookId())
                .a(editMode ? "menu_id" : "id", menu.getId())
                .a("menu_name", menu.getMenuName())
                .a("menu_content", menu.getMenuContent())
                .a("encryptId", UserManager.getEncryptId())
                .a(CommonParams.get())
                .d();
    }
}
