/*
 * Lists the AuthorMoney rows for the book passed in as authorWorks, in a RecyclerView under a
 * SwipeRefreshLayout. onCreate binds the views and the bundle field, sets up the list and starts
 * the first load. The reply comes back to handleMessage, which ends the loading state, turns
 * pull-to-refresh on and passes the rows to showMoneyList. Pull-to-refresh and each later onResume
 * start the same load again. moneyList is the list given to the adapter, and showMoneyList edits
 * it in place before notifying the adapter.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.AuthorMoneyAdapter;
import com.ralnelin.nxreader.been.AuthorMoney;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.ViewUtil;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.api.CommonParams;
import com.minggo.pluto.logic.a_2;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class AuthorMoneyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Required launch argument, set by AutoBundle.bind in onCreate; loadMoneyList reads its book
     * id, so it must be bound before any load starts.
     */
    @AutoBundleField AuthorWorks authorWorks;
    @BindView(R.id.v_loading) View mLoadingView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_Menu) RecyclerView mRvMenu;

    private AuthorMoneyAdapter adapter;
    private List<AuthorMoney> moneyList = new ArrayList<>();

    /**
     * ButterKnife.bind must run before initViews, which uses the bound views. AutoBundle.bind must
     * run before loadMoneyList, which calls authorWorks.getBookId(). If the extras are present but
     * lack authorWorks, the bind throws IllegalStateException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_msg);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        initViews();
        loadMoneyList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is false on the resume right after onCreate, so that resume does not send a second
        // request while the first is still pending.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply, failed or not, ends the loading state and turns pull-to-refresh on.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);

        switch (msg.what) {
            case R.id.w_AuthorMoneyList:
                List<AuthorMoney> list = new ArrayList<>();
                // A successful reply without list data is shown as an empty list instead of being
                // ignored. A failed request keeps the rows shown.
                if (AppUtil.hasListData(msg)) {
                    list.addAll(AppUtil.getListData(msg));
                } else if (!AppUtil.isSuccess(msg)) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showToast(R.string.http_exception_error);
                    break;
                }
                showMoneyList(list);
                break;
        }
    }

    private void initViews() {
        ViewUtil.setupRecyclerView(context, mRvMenu, mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Kept off until handleMessage sees the first reply; onResume reads this flag to tell
        // whether a load has already finished.
        mSwipeRefreshLayout.setEnabled(false);

        adapter = new AuthorMoneyAdapter(moneyList);
        adapter.setEmptyView(ViewUtil.createEmptyView(context, mRvMenu, R.string.no_data));
        mRvMenu.setAdapter(adapter);
    }

    /**
     * Chains the activity handler, the AuthorMoney type, the list parameter class, the user's
     * encryptId, the book id and the common params.
     */
    private void loadMoneyList() {
        new a_2(getHandler(), AuthorMoney.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorMoneyListParam.class)
                .a("encryptId", UserManager.getEncryptId())
                .a("book_id", authorWorks.getBookId())
                .a(CommonParams.get())
                .d();
    }

    @Override
    public void onRefresh() {
        loadMoneyList();
    }

    public void showMoneyList(List<AuthorMoney> moneyList) {
        // Each reply holds the whole list, so it replaces the rows. An empty reply clears them.
        mSwipeRefreshLayout.setRefreshing(false);
        this.moneyList.clear();
        // An empty reply also shows the load_full toast.
        if (moneyList.isEmpty()) {
            showToast(R.string.load_full);
        } else {
            this.moneyList.addAll(moneyList);
        }
        adapter.notifyDataSetChanged();
    }
}
