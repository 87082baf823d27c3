/*
 * Creates a new work from a name, a category and a synopsis. onCreate requests the category list.
 * When the list arrives, handleMessage fills mCategories and gives their names to the spinner in
 * the same order, so a spinner position indexes the list. The submit click checks the name and
 * that a category is selected, then shows the loading dialog and sends the form. The add reply
 * hides the dialog and closes the screen on success.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.minggo.pluto.logic.a_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.BookCategory;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.widget.WriteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建作品: name, category (loaded from AuthorWorksCategoryParam) and synopsis. Submit sends
 * AuthorAddBookParam; a successful reply closes the screen.
 */
public class CreateWorks1Activity extends BaseActivity implements View.OnClickListener {

    private EditText mEtBookName;
    private Spinner mSpCategory;
    private WriteLayout mWlDetail;
    /**
     * Spinner positions index straight into this list.
     */
    private List<BookCategory> mCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_works1);
        mEtBookName = findViewById(R.id.et_BookName);
        mSpCategory = findViewById(R.id.sp_Category);
        mWlDetail = findViewById(R.id.wl_Detail);
        // The screen itself is the submit listener, and onClick does not check which view was
        // clicked.
        findViewById(R.id.btn_Submit).setOnClickListener(this);
        //作品类型
        new a_2(getHandler(), BookCategory.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorWorksCategoryParam.class)
                .a(CommonParams.get())
                .d();
    }

    @Override
    public void onClick(View v) {
        String bookName = mEtBookName.getText().toString();
        // The spinner returns INVALID_POSITION while it has no adapter or no items.
        int position = mSpCategory.getSelectedItemPosition();
        if (TextUtils.isEmpty(bookName)) {
            showToast(R.string.forms_WorksNameEmpty);
        } else if (position == Spinner.INVALID_POSITION) {
            // The categories have not arrived (or failed), so there is nothing to pick.
            showToast(R.string.forms_WorksCategoryEmpty);
        } else {
            showLoading();
            // The synopsis is sent as typed, even when empty; only the name and the category are
            // required. For example, with categories [A, B] and B selected, position 1 sends B's
            // id.
            new a_2(getHandler(), Result.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                    .a(MyParam.AuthorAddBookParam.class)
                    .a("book_name", bookName)
                    .a("category_id", mCategories.get(position).id)
                    .a("detail", mWlDetail.getText().toString())
                    .a("encryptId", UserManager.getEncryptId())
                    .a(CommonParams.get())
                    .d();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorWorksCategory:
                // An empty or failed reply leaves the spinner without items, so submit keeps
                // reporting the category as empty.
                if (AppUtil.hasListData(msg)) {
                    // Items are appended to the list. The list is requested only once, in
                    // onCreate, so it holds one copy of each category.
                    mCategories.addAll(AppUtil.getListData(msg));
                    List<String> names = new ArrayList<>();
                    for (BookCategory category : mCategories) {
                        names.add(category.name);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpCategory.setAdapter(adapter);
                }
                break;
            case R.id.w_AuthorAddBook:
                hideLoading();
                if (showResult(msg.obj)) { //创建成功 关闭页面
                    finish();
                }
                break;
        }
    }
}
