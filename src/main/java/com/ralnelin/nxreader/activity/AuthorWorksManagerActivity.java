/*
 * Shows one author's book with its cover, name, detail, counts and menu rows, and opens the edit,
 * menu, draft, signing and money screens for it. onCreate fills the screen from the AuthorHome
 * passed in, using zeros for the values it lacks. Each onResume asks for the full AuthorWorks by
 * book id, and handleMessage redraws the screen from the reply. Only a reply that is an
 * AuthorWorks is kept in mAuthorWorks, and every row click needs that value, so the placeholder
 * built in onCreate never reaches the other screens.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorHome;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.image.ImageLoader;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.ViewUtil;
import com.ralnelin.nxreader.util.LogUtil;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.api.CommonParams;
import com.minggo.pluto.logic.a_2;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

public class AuthorWorksManagerActivity extends BaseActivity {

    @BindView(R.id.tv_DraftMenu) TextView mTvDraftMenu;
    @BindView(R.id.iv_Webface) ImageView mIvWebface;
    @BindView(R.id.tv_Name) TextView mTvName;
    @BindView(R.id.tv_Detail) TextView mTvDetail;
    @BindView(R.id.tv_CollectCount) TextView mTvCollectCount;
    @BindView(R.id.tv_PageViewCount) TextView mTvPageViewCount;
    @BindView(R.id.tv_CommentCount) TextView mTvCommentCount;
    @BindView(R.id.tv_Menu) TextView mTvMenu;
    @BindView(R.id.layout_Publish) RelativeLayout mLayoutPublish;
    @BindView(R.id.layout_Money) RelativeLayout mLayoutMoney;

    /**
     * Required launch argument, bound in onCreate. initViews and loadWorksDetail both read it, so
     * it must be set before either runs.
     */
    @AutoBundleField public AuthorHome mAuthorHome;
    /**
     * Null until the first AuthorWorks reply; a later failed reply keeps the last good value.
     */
    private AuthorWorks mAuthorWorks;

    private ImageLoader imageLoader;

    /**
     * ButterKnife and AutoBundle must bind before initViews, which writes to the views and reads
     * mAuthorHome. The loader's default images are set before showWorks first displays a cover.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_works_manager);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

        initViews();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message and ends the loading state started in loadWorksDetail.
        hideLoading();

        switch (msg.what) {
            case R.id.w_AuthorWorksDetail:
                // A reply of any other type, including a null obj, counts as a failure and leaves
                // mAuthorWorks unchanged.
                if (msg.obj instanceof AuthorWorks) {
                    mAuthorWorks = (AuthorWorks) msg.obj;
                    LogUtil.debug("xxx authorWorks:%s", mAuthorWorks);
                    showWorks(mAuthorWorks);
                } else {
                    showToast(R.string.http_exception_error);
                }
                break;
        }
    }

    /**
     * This also runs right after onCreate, so the first detail request is sent here. Every later
     * return to the screen fetches fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadWorksDetail();
    }

    @OnClick({R.id.layout_DetailEdit, R.id.layout_Menu, R.id.layout_DraftMenu, R.id.layout_Publish, R.id.layout_Money})
    public void onLayoutClick(View v) {
        // Clicks are refused until a detail reply has arrived.
        if (mAuthorWorks == null) {
            showToast(R.string.write_AuthorWorksEmptyToast);
        } else {
            LogUtil.debug("xxx mAuthorWorks:%s", mAuthorWorks);
            switch (v.getId()) {
                case R.id.layout_DetailEdit:
                    startActivity(AuthorEditBookActivityAutoBundle.createIntentBuilder(mAuthorWorks).toIntent(context));
                    break;
                case R.id.layout_Menu:
                    startActivity(AuthorMenuActivityAutoBundle.createIntentBuilder(mAuthorWorks).createIntent(context));
                    break;
                case R.id.layout_DraftMenu:
                    startActivity(AuthorDraftMenuActivityAutoBundle.createIntentBuilder(mAuthorWorks).toIntent(context));
                    break;
                case R.id.layout_Publish:
                    String wordCount = mAuthorWorks.getWordCount();
                    try {
                        // A count of "30000" opens the signing screen, while "29999" shows
                        // write_PublishRight instead.
                        if (Integer.parseInt(wordCount) >= 30000) {
                            startActivity(AuthorApplySignActivityAutoBundle.createIntentBuilder(mAuthorWorks).createIntent(context));
                        } else {
                            showToast(R.string.write_PublishRight);
                        }
                    } catch (NumberFormatException e) {
                        // A null or non-numeric count, such as "abc", lands here and is shown
                        // inside write_WordCountErrorToast.
                        e.printStackTrace();
                        showToast(getString(R.string.write_WordCountErrorToast, wordCount));
                    }
                    break;
                case R.id.layout_Money:
                    startActivity(AuthorMoneyActivityAutoBundle.createIntentBuilder(mAuthorWorks).createIntent(context));
                    break;
            }
        }
    }

    /**
     * Fills the screen from mAuthorHome before the detail reply arrives. Cover, name, menu count
     * and menu check come from it; detail, counts, draft count and publish status get empty or
     * zero values. Both rows are hidden first, then showWorks shows one of them.
     */
    private void initViews() {
        ViewUtil.gone(mLayoutPublish);
        ViewUtil.gone(mLayoutMoney);
        AuthorWorks works = new AuthorWorks();
        works.setWebface(mAuthorHome.webface);
        works.setBookName(mAuthorHome.bookName);
        works.setDetail("");
        works.setCollectCount(0);
        works.setPv(0);
        works.setCommentCount(0);
        works.setMenuCount(mAuthorHome.menuCount);
        works.setDraftMenuCount("0");
        works.setMenuCheck(mAuthorHome.menuCheck);
        works.setPublishStatus("0");
        showWorks(works);
    }

    /**
     * Chains the handler, the AuthorWorks type, the detail parameter class, the book id from
     * mAuthorHome, encryptId and the common params. It then shows the loading state that
     * handleMessage clears.
     */
    private void loadWorksDetail() {
        new a_2(getHandler(), AuthorWorks.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                .a(MyParam.AuthorWorksDetailParam.class)
                .a("book_id", mAuthorHome.bookId)
                .a("encryptId", UserManager.getEncryptId())
                .a(CommonParams.get())
                .d();
        showLoading();
    }

    private void showWorks(AuthorWorks works) {
        imageLoader.display(mIvWebface, works.getWebface());
        mTvName.setText(works.getBookName());
        mTvDetail.setText(works.getDetail());
        mTvCollectCount.setText(getString(R.string.write_CollectCountFormat, formatCount(works.getCollectCount())));
        mTvPageViewCount.setText(getString(R.string.write_PageViewCountFormat, formatCount(works.getPv())));
        mTvCommentCount.setText(getString(R.string.write_CommentCountFormat, formatCount(works.getCommentCount())));
        mTvMenu.setText(getString(R.string.write_MenuManagerRight, works.getMenuCount()));
        mTvDraftMenu.setText(getString(R.string.write_DraftMenuRight, works.getDraftMenuCount()));

        // Resource id 0 means no drawable, so the author_new marker appears at the right of the
        // menu row only while isMenuPass is false.
        int new_flag = works.isMenuPass() ? 0 : R.drawable.author_new;
        mTvMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, new_flag, 0);
        // After each call exactly one of the money and publish rows is visible.
        if (works.isPublish()) {
            ViewUtil.visible(mLayoutMoney);
            ViewUtil.gone(mLayoutPublish);
        } else {
            ViewUtil.visible(mLayoutPublish);
            ViewUtil.gone(mLayoutMoney);
        }
    }

    // Counts of 10000 and more are shown in units of ten thousand
    private String formatCount(int count) {
        // Integer division drops the remainder, so 25000 gives "2万" and 19999 gives "1万". 9999
        // stays "9999", and negative counts are left as plain numbers.
        String countText = count + "";
        if (count >= 10000) {
            countText = (count / 10000) + "万";
        }
        return countText;
    }
}
