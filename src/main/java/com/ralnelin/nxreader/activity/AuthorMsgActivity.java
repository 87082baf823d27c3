/*
 * Shows the author's messages in a pull-to-refresh RecyclerView and keeps a check time in SpHelper
 * under SP_LONG_AUTHOR_MSG_CHECK_TIME. Each load sends that stored time as last_time, along with
 * the user's encryptId. The reply reaches handleMessage, which turns pull-to-refresh on and passes
 * the rows to showMsgList. Opening the screen and choosing Clear both store the current time.
 * onResume, pull-to-refresh and Clear then reload with whatever time is stored at that moment.
 * msgList is the list given to the adapter and is edited in place before each notify.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.AuthorMsgAdapter;
import com.ralnelin.nxreader.been.AuthorMsg;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.common.SpHelper;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.TimeUtil;
import com.ralnelin.nxreader.util.ViewUtil;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.api.CommonParams;
import com.minggo.pluto.logic.a_2;

import java.util.ArrayList;
import java.util.List;

public class AuthorMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.v_loading) View mLoadingView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_Menu) RecyclerView mRvMenu;

    private AuthorMsgAdapter adapter;
    private List<AuthorMsg> msgList = new ArrayList<>();

    /**
     * loadMsgList reads the stored time before the next line overwrites it. The first load
     * therefore sends the previous check time, or 0 if none was stored. Every later reload sends
     * the time this screen was opened or the last Clear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_msg);
        ButterKnife.bind(this);

        initViews();
        loadMsgList();
        SpHelper.putLong(context, "SP_LONG_AUTHOR_MSG_CHECK_TIME", TimeUtil.now());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled only after the first reply, so the resume right after onCreate does not send a
        // second request.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Clearing before inflating stops the author_msg items from being added again each time the
     * menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.author_msg, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Clear:
                // Moves the check time to now before reloading, so the new request sends it as
                // last_time. If no reply has arrived yet, the layout is still disabled: only the
                // time is stored, and the next refresh uses it.
                SpHelper.putLong(context, "SP_LONG_AUTHOR_MSG_CHECK_TIME", TimeUtil.now());
                if (mSwipeRefreshLayout.isEnabled()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        mLoadingView.setVisibility(View.GONE);
        // Every reply, including a failed one, ends the loading state and turns pull-to-refresh
        // on.
        mSwipeRefreshLayout.setEnabled(true);

        switch (msg.what) {
            case R.id.w_AuthorMsgList:
                List<AuthorMsg> list = new ArrayList<>();
                // A successful reply without list data counts as an empty list.
                if(AppUtil.hasListData(msg)) {
                    list.addAll(AppUtil.getListData(msg));
                } else if (!AppUtil.isSuccess(msg)) {
                    // A failed request keeps the rows shown.
                    mSwipeRefreshLayout.setRefreshing(false);
                    showToast(R.string.http_exception_error);
                    break;
                }
                showMsgList(list);
                break;
        }
    }

    private void initViews() {
        ViewUtil.setupRecyclerView(context, mRvMenu, mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Kept off until the first reply; onResume and the Clear item both check this flag before
        // reloading.
        mSwipeRefreshLayout.setEnabled(false);

        adapter = new AuthorMsgAdapter(context, msgList);
        adapter.setEmptyView(ViewUtil.createEmptyView(context, mRvMenu, R.string.no_data));
        mRvMenu.setAdapter(adapter);
    }

    /**
     * Chains the activity handler, the AuthorMsg type and list parameter class, encryptId, the
     * stored check time (default 0L) and fixed pn and ps values.
     */
    private void loadMsgList() {
        new a_2(getHandler(), AuthorMsg.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorMsgListParam.class)
                .a("encryptId", UserManager.getEncryptId())
                .a("last_time", SpHelper.getLong(context, "SP_LONG_AUTHOR_MSG_CHECK_TIME", 0L))
                .a("pn", 1)
                .a("ps", 500)
                .a(CommonParams.get())
                .d();
    }

    @Override
    public void onRefresh() {
        loadMsgList();
    }

    public void showMsgList(List<AuthorMsg> msgList) {
        // Each reply holds the whole list, so it replaces the rows. An empty reply clears them.
        mSwipeRefreshLayout.setRefreshing(false);
        this.msgList.clear();
        if (msgList.isEmpty()) {
            // An empty reply also shows the load_full toast.
            showToast(R.string.load_full);
        } else {
            this.msgList.addAll(msgList);
        }
        adapter.notifyDataSetChanged();
    }
}
