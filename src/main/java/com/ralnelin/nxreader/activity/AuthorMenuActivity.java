/*
 * Shows every chapter of one works, passed in as authorWorks, in a list with a seek bar for
 * jumping through it. The whole list comes from one request (page 1, size 5000), and each reply
 * replaces what is shown. Pull-to-refresh stays disabled until the first reply arrives; after
 * that, each resume reloads the list. Tapping an unlocked chapter fetches its content and opens
 * the editor in edit mode, while a locked one only shows a toast.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.AuthorMenuAdapter;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.AuthorMenu;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.ViewUtil;
import com.minggo.pluto.logic.a_2;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class AuthorMenuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,c_2.d {
    @BindView(R.id.rv_Menu)
    RecyclerView mRvMenu;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.v_loading)
    View mLoadingView;
    @BindView(R.id.layout_Bottom)
    RelativeLayout mLayout_Bottom;
    @BindView(R.id.seekBar_Menu)
    SeekBar mSeekBarMenu;
    @BindView(R.id.tv_MenuId)
    TextView mTvMenuId;
    /**
     * Filled by AutoBundle.bind in onCreate before loadMenus reads its book id.
     */
    @AutoBundleField
    AuthorWorks authorWorks;
    private LinearLayoutManager mLayoutManager;
    private AuthorMenuAdapter mAdapter;
    private List<AuthorMenu> mMenus =new ArrayList<>();
    /**
     * Chapter whose content request is pending; the content reply is attached to it before the
     * editor opens.
     */
    private AuthorMenu mCurrentMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_menu);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        initViews();
        loadMenus();
    }

    private void initViews() {
        ViewUtil.setupRecyclerView(context, mRvMenu, mSwipeRefreshLayout);
        mLayoutManager = (LinearLayoutManager) mRvMenu.getLayoutManager();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // handleMessage turns this on at the first reply, which is also what lets onResume start
        // reloading.
        mSwipeRefreshLayout.setEnabled(false);
        mAdapter = new AuthorMenuAdapter(mMenus);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(context, mRvMenu, R.string.no_data));
        mAdapter.a(this);
        mRvMenu.setAdapter(mAdapter);

        mLayout_Bottom.setVisibility(View.GONE);

        mTvMenuId.setVisibility(View.GONE);
        mSeekBarMenu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress indexes mMenus directly: showMenus sets the max to size minus one, so
                // 30 chapters give progress 0 to 29. The bar is shown only when the list is
                // non-empty.
                AuthorMenu menu=mMenus.get(progress);
                mTvMenuId.setText(menu.getId());
                setTitle(menu.getMenuName());
                // Scrolls so the chosen chapter sits at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(progress,0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTvMenuId.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTvMenuId.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until a reply has enabled refresh, so the first resume does not repeat the load
        // that onCreate started.
        if (mSwipeRefreshLayout.isEnabled()){
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    private void loadMenus() {
        a_2 task = new a_2(getHandler(), AuthorMenu.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorMenuListParam.class)
                .a("book_id", authorWorks.getBookId())
                .a("encryptId", UserManager.getEncryptId())
                .a("pn", 1)
                .a("ps", 5000)
                .a(CommonParams.get());
        task.d();
    }

    @Override
    public void onRefresh() {
        loadMenus();
    }

    @Override
    public void a(View view, int position) {
        AuthorMenu menu=mMenus.get(position);
        if (menu.isLock()){
            showToast(R.string.write_MenuLocked);
        }else{
            mCurrentMenu=menu;
            showLoading();
            // The content comes back as a String in the reply handled below.
            a_2 task = new a_2(getHandler(), String.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                    .a(MyParam.AuthorMenuContentParam.class)
                    .a("book_id", mCurrentMenu.getBookId())
                    .a("menu_id", mCurrentMenu.getId())
                    .a("encryptId", UserManager.getEncryptId())
                    .a(CommonParams.get());
            task.d();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply, whether it succeeded or not, hides the loading view and enables
        // pull-to-refresh.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);
        switch (msg.what) {
            case R.id.w_AuthorMenuList:
                List<AuthorMenu> menus=new ArrayList<>();
                // A successful but empty reply falls through to showMenus, which clears the list.
                if (AppUtil.hasListData(msg)) {
                    menus.addAll(AppUtil.getListData(msg));
                } else if (!AppUtil.isSuccess(msg)) {
                    // A failed request keeps the entries shown.
                    mSwipeRefreshLayout.setRefreshing(false);
                    showToast(R.string.http_exception_error);
                    break;
                }
                showMenus(menus);
                break;
            case R.id.w_AuthorMenuContent:
                hideLoading();
                if (msg.obj instanceof String){
                    String menuContent=(String)msg.obj;
                    // An empty content string opens nothing.
                    if (TextUtils.isEmpty(menuContent)){
                        showToast(R.string.unable_get_content);
                    }else{
                        mCurrentMenu.setMenuContent(menuContent);
                        startActivity(AuthorWriteActivityAutoBundle.createIntentBuilder(mCurrentMenu).editMode(true).createIntent(context));
                    }
                }else{
                    showToast(R.string.http_exception_error);
                }
                break;
        }

    }
    /**
     * Each reply holds the whole list, so it replaces the entries shown. An empty result also
     * hides the seek bar and shows the load_full toast.
     */
    public void showMenus(List<AuthorMenu> menus) {
        // Stops the refresh spinner whether or not data came back.
        mSwipeRefreshLayout.setRefreshing(false);
        mMenus.clear();
        mLayout_Bottom.setVisibility(View.GONE);
        if (menus.isEmpty()) {
            showToast(R.string.load_full);
        } else {
            mMenus.addAll(menus);
            mLayout_Bottom.setVisibility(View.VISIBLE);
            mSeekBarMenu.setMax(mMenus.size()-1);
        }
        mAdapter.notifyDataSetChanged();
    }
}
