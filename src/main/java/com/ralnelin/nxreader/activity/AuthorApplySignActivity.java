package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minggo.pluto.logic.a_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.widget.WriteLayout;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

/**
 * 申请签约: the author gives a synopsis, the planned word count and a contact for the work passed
 * in authorWorks. Every field is required; the form goes out with AuthorApplySignParam and a
 * successful reply closes the screen.
 */
public class AuthorApplySignActivity extends BaseActivity {

    @BindView(R.id.wl_Detail)
    WriteLayout mWlDetail;
    @BindView(R.id.et_PlanWordCount)
    EditText mEtPlanWordCount;
    @BindView(R.id.et_Contact)
    EditText mEtContact;

    @AutoBundleField
    AuthorWorks authorWorks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_apply_sign);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
    }

    @OnClick(R.id.btn_Submit)
    public void onViewClick(View v) {
        String detail = mWlDetail.getText().toString();
        String planWordCount = mEtPlanWordCount.getText().toString();
        String contact = mEtContact.getText().toString();
        // The fields are checked top to bottom, so only the first empty one is reported.
        if (TextUtils.isEmpty(detail)) {
            showToast(R.string.forms_SignDetailEmpty);
        } else if (TextUtils.isEmpty(planWordCount)) {
            showToast(R.string.forms_SignPlanWordCountEmpty);
        } else if (TextUtils.isEmpty(contact)) {
            showToast(R.string.forms_SignContactEmpty);
        } else {
            //提交 hideLoading runs in the w_AuthorApplySign case of handleMessage
            showLoading();
            new a_2(getHandler(), Result.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                    .a(MyParam.AuthorApplySignParam.class)
                    .a("book_id", authorWorks.getBookId())
                    .a("detail", detail)
                    .a("plan_word_count", planWordCount)
                    .a("contact", contact)
                    .a("encryptId", UserManager.getEncryptId())
                    .a(CommonParams.get())
                    .d();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorApplySign:
                hideLoading();
                if (showResult(msg.obj)) { //申请成功 关闭页面
                    finish();
                }
                break;
        }
    }
}
