/*
 * Lists the draft chapters of one author's work and lets the author delete them in a multi-select
 * mode. Each list request goes to the network, and its reply comes back through handleMessage.
 * There every server row is inserted or updated in AuthorMenuDao, and the server list is then
 * shown. The selectMode flag, the menus list and the adapter's selection are shared by the option
 * menu, the back key, item taps and the bottom bar. A confirmed delete sends the selected ids (or
 * "-1" for all) and then triggers a full refresh.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.MenuAdapter;
import com.ralnelin.nxreader.been.AuthorMenu;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.data.author.AuthorMenuDao;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.LogUtil;
import com.ralnelin.nxreader.util.ViewUtil;
import com.ralnelin.nxreader.widget.ReaderDialog;
import com.ralnelin.nxreader.been.Result;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The a and b overrides further down are the item callbacks of the c_2.d and c_2.e interfaces,
 * which are registered on the adapter in initViews.
 */
public class AuthorDraftMenuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, c_2.d,
        c_2.e {

    @BindView(R.id.v_loading)
    View mLoadingView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_Menu)
    RecyclerView mRvMenu;
    @BindView(R.id.layout_Bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.tv_SelectAction)
    TextView mTvSelectAction;
    @BindView(R.id.tv_Del)
    TextView mTvDel;

    //弹出框
    private ReaderDialog confirmDialog;

    /**
     * True while multi-select is active. It decides which menu item is visible, what Back does and
     * whether an item tap toggles or opens the editor.
     */
    private boolean selectMode = false;
    /**
     * This list is shared with the adapter, and adapter positions index straight into it. It must
     * therefore match what is displayed whenever selections are read.
     */
    private List<AuthorMenu> menus = new ArrayList<>();
    private MenuAdapter adapter;

    /**
     * AutoBundle.bind fills this from the intent, and a missing value throws. Its book id is sent
     * with every list and delete request.
     */
    @AutoBundleField
    AuthorWorks authorWorks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_draft_menu);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        // The views and adapter must exist before loadMenus, because the reply is applied to them
        // in handleMessage.
        initViews();

        loadMenus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews disables refresh until the first reply arrives, and select mode also disables
        // it. So the resume that follows onCreate does not send a second request while the first
        // load is pending.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated each time it is prepared. Then only the item that fits
        // the current mode stays visible: Cancel while selecting, Delete otherwise.
        menu.clear();
        getMenuInflater().inflate(R.menu.del, menu);
        if (selectMode) {
            menu.findItem(R.id.action_Del).setVisible(false);
        } else {
            menu.findItem(R.id.action_Cancel).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Del:
                enterSelectMode();
                break;
            case R.id.action_Cancel:
                exitSelectMode();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode. Only a second press closes the screen.
        if (selectMode) {
            exitSelectMode();
        } else {
            finish();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply, failed or not, removes the first-load indicator and turns on the
        // pull-to-refresh that initViews disabled, unless select mode keeps it off.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(!selectMode);
        switch (msg.what) {
            case R.id.w_AuthorDraftMenuList:
                // On failure the list shown stays as it was, and an error toast is shown.
                List<AuthorMenu> resultList = new ArrayList<>();
                if (AppUtil.isSuccess(msg)) {
                    resultList.addAll(AppUtil.getListData(msg));
                    //获取网络数据成功,同步本地数据
                    for (AuthorMenu menu : resultList) {
                        AuthorMenu localMenu = AuthorMenuDao.findById(context, menu.getId());
                        AuthorMenu insertLocalMenu = null; //插入的本地对象
                        boolean needInsert = false; //是否需要插入
                        AuthorMenu updateLocalMenu = null; //更新的本地对象
                        boolean needUpdate = false; //是否需要更新
                        if (localMenu == null) { //本地书籍不存在 新增
                            needInsert = true;
                            insertLocalMenu = menu;
                        } else if (menu.getEditTime() >= localMenu.getEditTime()) { //网络版本较新 更新本地书籍
                            updateLocalMenu = localMenu;
                            updateLocalMenu.setEditTime(menu.getEditTime());
                            updateLocalMenu.setMenuName(menu.getMenuName());
                            updateLocalMenu.setMenuContent(menu.getMenuContent());
                            updateLocalMenu.setWordCount(menu.getWordCount());
                            needUpdate = true;
                        } else { //本地数据较新 不处理

                        }
                        //插入
                        if (needInsert) {
                            AuthorMenuDao.insert(context, insertLocalMenu);
                        }
                        //更新
                        if (needUpdate) {
                            AuthorMenuDao.update(context, updateLocalMenu);
                        }
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showToast(R.string.http_exception_error);
                    break;
                }
                LogUtil.debug("xxx resultList:%s", resultList);
                // The list shown is the server's copies, not the local rows that were just merged.
                updateMenus(resultList);

                break;
            case R.id.w_AuthorDelMenuDraft:
                hideLoading();
                Result deleteResult = (Result) msg.obj;
                if (deleteResult != null) {
                    if (deleteResult.success) {
                        showToast("" + deleteResult.content);
                        //刷新列表
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    } else {
                        showToast(deleteResult.errorMsg);
                    }
                } else {
                    showToast(R.string.http_exception_error);
                }
                break;
        }
    }

    private void initViews() {
        //设置内容控件
        ViewUtil.setupRecyclerView(context, mRvMenu, mSwipeRefreshLayout);
        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //禁用下拉刷新,等待数据加载完成后再启用
        mSwipeRefreshLayout.setEnabled(false);
        // 创建Adapter
        adapter = new MenuAdapter(context, menus);
        // The empty view with the no_data text is what appears after a refresh that returned
        // nothing.
        adapter.setEmptyView(ViewUtil.createEmptyView(context, mRvMenu, R.string.no_data));
        adapter.a((c_2.d) this);
        adapter.a((c_2.e) this);
        mRvMenu.setAdapter(adapter);
        //底部删除菜单栏 默认隐藏
        mLayoutBottom.setVisibility(View.GONE);
    }

    /**
     * 开始加载目录
     */
    private void loadMenus() {
        // Page 1 with page size 5000, network only, so the list arrives as one page. The reply is
        // handled in the w_AuthorDraftMenuList case of handleMessage.
        new com.minggo.pluto.logic.a_2(getHandler(), AuthorMenu.class,
                com.minggo.pluto.logic.a_2.a_3.GET__LIST__ONLY_NETWORK).a
                (MyParam.AuthorDraftMenuListParam
                        .class).a("book_id", authorWorks.getBookId()).a("encryptId", UserManager.getEncryptId())
                .a("pn", 1).a("ps", 5000).a(CommonParams.get()).d();
    }

    /**
     * 删除已选
     */
    private void deleteSelected() {
        //提示
        showLoading();
        //拼装待删除的目录ID
        String delIdListStr;
        // When everything is selected, the single id "-1" stands for all chapters instead of a
        // list of ids.
        if (adapter.isAllSelected()) { //全选 "-1"说明全选
            delIdListStr = "-1";
        } else { //部分选择
            // Adapter positions are turned into ids through menus. For example, positions [0, 2]
            // over ids "a", "b", "c" give the string "a,c".
            List<Integer> delPositionList = adapter.getSelectedPositions();
            LogUtil.debug("xxx delPositionList:%s", delPositionList);
            String[] keyStrArray = new String[delPositionList.size()];
            for (int i = 0; i < keyStrArray.length; i++) {
                Integer delPosition = delPositionList.get(i);
                keyStrArray[i] = menus.get(delPosition).getId();
                LogUtil.debug("xxx keyStrArray[i]:%s", keyStrArray[i]);
            }
            delIdListStr = StringUtils.join(keyStrArray, ',');
        }
        LogUtil.debug("xxx delIdListStr:%s", delIdListStr);
        // The reply is handled in the w_AuthorDelMenuDraft case of handleMessage, which hides the
        // loading indicator shown above.
        new com.minggo.pluto.logic.a_2(getHandler(), Result.class,
                com.minggo.pluto.logic.a_2.a_3.GET__MODEL__ONLY_NETWORK).a(MyParam
                        .AuthorDelMenuDraftParam.class).a("book_id", authorWorks.getBookId())
                .a("id", delIdListStr).a("encryptId", UserManager
                .getEncryptId()).a(CommonParams.get()).d();
    }

    @Override
    public void onRefresh() {
        loadMenus();
    }

    public void updateMenus(List<AuthorMenu> newData) {
        // Each reply holds the whole list, so it replaces what is shown. The selected positions
        // belonged to the old list and are cleared.
        mSwipeRefreshLayout.setRefreshing(false);
        menus.clear();
        if (selectMode) {
            adapter.clearSelection();
            refreshBottomBar();
        }
        // An empty result leaves the list empty and shows a toast.
        if (newData.isEmpty()) {
            showToast(R.string.load_full);
        } else {
            menus.addAll(newData);
        }

        //数据替换
        adapter.notifyDataSetChanged();
    }


    @Override
    public void a(View v, int i) {
        if (selectMode) {
            toggleItem(i);
        } else {
            AuthorMenu simpleMenu = menus.get(i);
            // 草稿箱目录 点击进入编辑
            startActivity(AuthorWriteActivityAutoBundle.createIntentBuilder(AuthorMenuDao.findById(context,
                    simpleMenu.getId())).createIntent(context));
        }
    }

    @Override
    public boolean b(View view, int position) {
        if (!selectMode) {
            enterSelectMode();
            toggleItem(position);
        }
        return true;
    }

    /**
     * 进入多选模式
     */
    private void enterSelectMode() {
        // Refresh is disabled while selecting, because a reload would clear menus under the
        // selected positions.
        mSwipeRefreshLayout.setEnabled(false);
        selectMode = true;
        adapter.startSelectMode();
        mLayoutBottom.setVisibility(View.VISIBLE);
        // The bottom bar is refreshed at once, so the count and the select-all label match the
        // adapter's fresh selection state.
        refreshBottomBar();

        // 菜单改为取消
        supportInvalidateOptionsMenu();
    }

    /**
     * 退出多选模式
     */
    private void exitSelectMode() {
        // Pull-to-refresh comes back on, which also lets onResume reload again.
        mSwipeRefreshLayout.setEnabled(true);
        selectMode = false;
        adapter.stopSelectMode();
        mLayoutBottom.setVisibility(View.GONE);
        // 菜单改为删除
        supportInvalidateOptionsMenu();
    }


    /**
     * 选择/反选 目录表项
     */
    private void toggleItem(int pos) {
        adapter.toggleSelection(pos);
        refreshBottomBar();
    }

    /**
     * 刷新底部工具栏的状态
     */
    private void refreshBottomBar() {
        // The selected count fills the deleteFormat string, for example "3" when three rows are
        // ticked.
        mTvDel.setText(getString(R.string.deleteFormat, "" + adapter.getSelectedCount()));
        // The label flips to "cancel select all" once every item is selected.
        mTvSelectAction.setText(adapter.isAllSelected() ? R.string.cancelSelectAll : R.string.selectAll);
    }

    @OnClick({R.id.tv_SelectAction, R.id.tv_Del})
    public void onClick(View v) {
        switch (v.getId()) {
            //全选
            case R.id.tv_SelectAction:
                // This button toggles between selecting everything and clearing the selection,
                // based on the current state.
                if (adapter.isAllSelected()) {//now isSelectAll, change click event cancel select
                    adapter.clearSelection();
                } else {
                    adapter.selectAll();
                }
                refreshBottomBar();
                break;
            //删除
            case R.id.tv_Del:
                // The callback receives which = 1 for cancel and which = 2 for confirm. Other
                // values do nothing.
                confirmDialog = new ReaderDialog(this, R.style.readerDialog, 3,
                        getString(R.string.defaultAlertTitle), getString(R.string.write_DraftMenuDelete),
                        new ReaderDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(int which) {
                                switch (which) {
                                    case 1: //取消
                                        confirmDialog.dismiss();
                                        break;
                                    case 2: //确定
                                        confirmDialog.dismiss();
                                        // deleteSelected reads the adapter's current selection, so
                                        // it runs before select mode is left.
                                        deleteSelected();
                                        exitSelectMode(); //退出选择
                                        break;
                                }
                            }
                        });
                confirmDialog.show();
                break;
        }
    }
}
