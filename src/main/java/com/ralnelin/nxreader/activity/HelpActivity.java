/*
 * Lists help entries fetched from the server. The first load, a pull to refresh and a tap on the
 * error panel each call loadHelpList, and the reply arrives in handleMessage. A list reply
 * replaces the entries and hides the error panel, while any other reply shows the network error
 * panel. The refresh spinner is stopped on every reply.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minggo.pluto.logic.a_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.HelpAdapter;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.HelpItem;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助：列出服务器上的帮助条目；加载失败时显示错误面板，点击重试
 */
public class HelpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.tv_ErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.rl_Error)
    RelativeLayout rlError;
    private HelpAdapter mAdapter;
    private List<HelpItem> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setTitle(R.string.help);
        ViewUtil.setupRecyclerView(context, rvContent, swlRefresh);
        swlRefresh.setOnRefreshListener(this);
        mAdapter = new HelpAdapter(mItems);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(context, rvContent, R.string.no_data));
        rvContent.setAdapter(mAdapter);
        // The spinner is started by hand, because a load started in code does not trigger
        // onRefresh.
        swlRefresh.setRefreshing(true);
        loadHelpList();
    }

    private void loadHelpList() {
        new a_2(getHandler(), HelpItem.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.HelpListParam.class)
                .a(CommonParams.get())
                .d();
    }

    @Override
    public void onRefresh() {
        loadHelpList();
    }

    /**
     * 点击错误面板重试
     */
    @OnClick(R.id.rl_Error)
    public void onClick() {
        // The panel is hidden first so the spinner shows while the retry runs; a failed reply
        // shows the panel again.
        ViewUtil.gone(rlError);
        swlRefresh.setRefreshing(true);
        loadHelpList();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case R.id.w_HelpList:
                swlRefresh.setRefreshing(false);
                // An empty list still counts as success: the entries are cleared and the error
                // panel is hidden.
                if (msg.obj instanceof List) {
                    // The list is cleared before adding, so a refresh replaces the entries instead
                    // of appending to them.
                    mItems.clear();
                    mItems.addAll(AppUtil.<HelpItem>getListData(msg));
                    mAdapter.notifyDataSetChanged();
                    ViewUtil.gone(rlError);
                } else {
                    // 请求失败时 obj 为 null
                    tvErrorMsg.setText(getString(R.string.http_exception_error));
                    ViewUtil.visible(rlError);
                }
                break;
        }
    }
}
