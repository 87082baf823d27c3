/*
 * Builds the author home screen as one recycler list of mixed rows: notice, banner, works and a
 * create-works entry. The rows are filled from five network requests that all start again on every
 * resume. Each reply reaches handleMessage, which inserts its rows at a position chosen by row
 * type, so the final order is notice, banner, works, create for any arrival order of the four. The
 * same handler merges the server's draft chapters into the local store to decide on a bottom bar
 * for the latest draft, and tints the message icon when a newer message exists. Row clicks open
 * works management, the create-works flow, a new draft, or a web page for a banner or notice
 * entry.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.AuthorHomeAdapter;
import com.ralnelin.nxreader.api.CommonParams;
import com.ralnelin.nxreader.been.AuthorHome;
import com.ralnelin.nxreader.been.AuthorHomeSubject;
import com.ralnelin.nxreader.been.AuthorMenu;
import com.ralnelin.nxreader.been.AuthorMsg;
import com.ralnelin.nxreader.common.SpHelper;
import com.ralnelin.nxreader.data.author.AuthorMenuDao;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.listener.AuthorHomeListener;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.LogUtil;
import com.ralnelin.nxreader.util.ViewUtil;
import com.minggo.pluto.logic.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rows are AuthorHome items told apart by item type: 3 is a notice row, 0 a banner row, 1 a works
 * row and 2 the create-works entry.
 */
public class AuthorHomeActivity extends BaseActivity implements c_2.c,AuthorHomeListener {
    @BindView(R.id.rv_Home)
    RecyclerView mRvHome;
    @BindView(R.id.layout_Bottom)
    RelativeLayout mLayoutBottom;
    private AuthorHomeAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initViews; every change below is followed by a
     * matching notify call so the adapter stays in step with it.
     */
    private CopyOnWriteArrayList<AuthorHome> mAuthorHomes = new CopyOnWriteArrayList<>();
    /**
     * Set once the options menu is inflated and null before that, so a message reply that arrives
     * first leaves the icon unchanged.
     */
    private MenuItem mMsgMenuItem;
    /**
     * Latest locally stored draft chapter after a sync; the bottom bar opens it and stays hidden
     * while this is null.
     */
    private AuthorMenu mBottomMenu;
    /**
     * Works row whose write button was tapped last, kept so the draft reply can fill in the book
     * id, the book name and the last chapter name.
     */
    private AuthorHome mAuthorHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_home);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ViewUtil.initRecyclerView(context, mRvHome );
        mAdapter = new AuthorHomeAdapter(context,mAuthorHomes);
        mAdapter.a(this);
        mAdapter.setOnNestedChildClickListener(this);
        mRvHome.setAdapter(mAdapter);
        // Hidden until a draft sync finds a stored chapter.
        mLayoutBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before reloading makes each resume rebuild the list from fresh replies; without
        // it, rows would pile up again on every return to the screen.
        mAuthorHomes.clear();
        mAdapter.notifyDataSetChanged();
        // The bar is hidden again until the new draft sync decides whether to show it.
        mLayoutBottom.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.author_home, menu);
        mMsgMenuItem = menu.findItem(R.id.action_Msg);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Msg:
                AppUtil.startActivity(context, AuthorMsgActivity.class);
                break;
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts five requests at once with no ordering between them: notices, banners, the author's
     * works, all draft chapters and messages. Each task gets this activity's handler, and
     * handleMessage places the replies.
     */
    private void loadData() {
        a_2 notice = new a_2(getHandler(), AuthorHomeSubject.class, a_2.a_3.GET__LIST__ONLY_NETWORK).a(MyParam.AuthorHomeNoticeParam.class)
             .a(CommonParams.get());
        notice.d();

        a_2 banner = new a_2(getHandler(), AuthorHomeSubject.class, a_2.a_3.GET__LIST__ONLY_NETWORK).a(MyParam.AuthorHomeBannerParam.class)
                .a(CommonParams.get());

        banner.d();

        a_2 bookList = new a_2(getHandler(),AuthorHome.class,a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorBookListParam.class)
                .a("encryptId", UserManager.getEncryptId())
                .a(CommonParams.get());
        bookList.d();

        a_2 writeMenuList = new a_2(getHandler(),AuthorMenu.class,a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorDraftMenuAllListParam.class)
                .a("encryptId", UserManager.getEncryptId())
                .a(CommonParams.get());
        writeMenuList.d();

        // Asks for messages since the check time stored in preferences (0 when never stored),
        // using the first page with a size of 500.
        a_2 msgTask=new a_2(getHandler(), AuthorMsg.class, a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.AuthorMsgListParam.class)
                .a("encryptId", UserManager.getEncryptId())
                .a("last_time",SpHelper.getLong(context,"SP_LONG_AUTHOR_MSG_CHECK_TIME",0L))
                .a("pn", 1)
                .a("ps", 500)
                .a(CommonParams.get());
        msgTask.d();
    }

    @Override
    public void a(c_2 adapter, View view, int position) {
        switch (view.getId()){
            case R.id.iv_Webface:
            case R.id.btn_Manager:
                AuthorWorksManagerActivityAutoBundle.IntentBuilder builder = AuthorWorksManagerActivityAutoBundle.createIntentBuilder(mAuthorHomes.get(position));
                startActivity(builder.createIntent(context));
                break;
            case R.id.layout_CreateWorks:
                AppUtil.startActivity(context, CreateWorks1Activity.class);
                break;
            case R.id.btn_Write:
                // The loading state lasts until the draft reply, where hideLoading is called.
                showLoading();
                // Stored before the request because the reply handler needs this row's book data.
                mAuthorHome=mAuthorHomes.get(position);
                LogUtil.debug("xxx mAuthorHomeWrite:%s",mAuthorHome);
                a_2 task = new a_2(getHandler(), AuthorMenu.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                        .a(MyParam.AuthorWriteCreateDraftMenuParam.class)
                        .a("book_id", mAuthorHome.bookId)
                        .a("encryptId", UserManager.getEncryptId())
                        .a(CommonParams.get());
                task.d();
                break;
        }
    }

    @Override
    public void onNestedChildClick(e parentHolder, View view, int childPosition) {
        int parentPosition=parentHolder.f();
        LogUtil.debug("xxx view.getId():%s, parentPosition:%s, position:%s",view.getId(),parentPosition,childPosition);
        AuthorHome authorHome=mAuthorHomes.get(parentPosition);
        LogUtil.debug("xxx authorHome:%s",authorHome);
        switch (view.getId()){
            case R.id.layout_Banner:
                List<AuthorHomeSubject> bannerList=authorHome.bannerList;
                // An empty list means there is nothing to open, and the check keeps get from
                // failing on a missing index.
                if (!bannerList.isEmpty()){
                    AuthorHomeSubject banner=bannerList.get(childPosition);
                    LogUtil.debug("xxx banner:%s",banner);
                    startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(banner.getUrl()).createIntent(context));
                }
                break;
            case R.id.layout_Notice:
                List<AuthorHomeSubject> noticeList=authorHome.noticeList;
                if (!noticeList.isEmpty()){
                    AuthorHomeSubject notice=noticeList.get(childPosition);
                    LogUtil.debug("xxx notice:%s",notice);
                    startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(notice.getUrl()).createIntent(context));
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case R.id.w_AuthorHomeBanner:
                if (AppUtil.hasListData(msg)){
                    List<AuthorHomeSubject> bannerList=AppUtil.getListData(msg);
                    AuthorHome banner=new AuthorHome();
                    // item type 0: banner
                    banner.setItemType(0);
                    banner.bannerList.addAll(bannerList);

                    int size=mAuthorHomes.size();
                    // place the banner before the first works item, else before the create entry
                    int position=findFirstPositionOfType(1);
                    // With no works row yet, the banner goes before the create entry instead. If
                    // neither exists, findFirstPositionOfType returns size and the banner is
                    // appended: for example [notice] gives position 1, and a later works reply
                    // then lands after it.
                    if (position==size){
                        position=findFirstPositionOfType(2);
                    }
                    mAuthorHomes.add(position,banner);
                    mAdapter.notifyItemInserted(position);
                }
                break;
            case R.id.w_AuthorHomeNotice:
                if (AppUtil.hasListData(msg)){
                    List<AuthorHomeSubject> noticeList=AppUtil.getListData(msg);
                    AuthorHome notice=new AuthorHome();
                    // item type 3: notice
                    notice.setItemType(3);
                    notice.noticeList.addAll(noticeList);
                    // Always inserted as the first row, so it stays on top even when the other
                    // rows arrived first.
                    mAuthorHomes.add(0,notice);
                    mAdapter.notifyItemInserted(0);
                }
                break;
            case R.id.w_AuthorBookList:
                // The create-works entry is appended even when the works reply has no data, so the
                // author can always start a book.
                List<AuthorHome> bookList=new ArrayList<>();
                if (AppUtil.hasListData(msg)){
                    bookList.addAll(AppUtil.getListData(msg));
                    for (AuthorHome home:bookList){
                        // item type 1: works
                        home.setItemType(1);
                    }
                }
                AuthorHome createHome=new AuthorHome();
                // item type 2: create works entry
                createHome.setItemType(2);
                bookList.add(createHome);
                // Appended at the end. For example, with [notice, banner] present and two works
                // returned, three rows are inserted from index 2: the two works plus the create
                // entry.
                int startStoredPosition=mAuthorHomes.size();
                mAuthorHomes.addAll(startStoredPosition,bookList);
                mAdapter.notifyItemRangeInserted(startStoredPosition,bookList.size());
                break;
            case R.id.w_AuthorDraftMenuAllList:
                List<AuthorMenu> authorMenus=new ArrayList<>();
                if (AppUtil.hasListData(msg)){
                    authorMenus.addAll(AppUtil.getListData(msg));
                }
                // The whole server list goes to syncMenus first, then each server chapter is
                // merged one by one below.
                AuthorMenuDao.syncMenus(context,authorMenus);
                for (AuthorMenu menu:authorMenus){
                    AuthorMenu dbMenu= AuthorMenuDao.findById(context,menu.getId());
                    boolean isAdd=false,isUpdate=false;
                    if (dbMenu==null){
                        dbMenu=menu;
                        isAdd=true;
                    }else{
                        // The server copy wins when its edit time is equal or newer. Server 1000
                        // against local 900 overwrites the name, content and word count; a local
                        // 1100 is kept untouched.
                        if (menu.getEditTime()>=dbMenu.getEditTime()){
                            isUpdate=true;
                            dbMenu.setEditTime(menu.getEditTime());
                            dbMenu.setMenuName(menu.getMenuName());
                            dbMenu.setMenuContent(menu.getMenuContent());
                            dbMenu.setWordCount(menu.getWordCount());
                        }
                    }
                    if (isAdd){
                        AuthorMenuDao.insert(context, dbMenu);
                    }
                    if (isUpdate){
                        AuthorMenuDao.update(context, dbMenu);
                    }
                }
                // Whatever findLatest returns drives the bottom bar; null leaves it hidden as
                // onResume set it.
                mBottomMenu=AuthorMenuDao.findLatest(context);
                if (mBottomMenu!=null){
                    mLayoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.w_AuthorMsgList:
                if (mMsgMenuItem!=null){
                    // Reset to the plain ring first, so the red icon clears when nothing newer
                    // came in.
                    mMsgMenuItem.setIcon(R.drawable.icon_ring);
                    if (AppUtil.hasListData(msg)){
                        long msgCheckTime= SpHelper.getLong(context,"SP_LONG_AUTHOR_MSG_CHECK_TIME",0L);
                        // Only the first entry's add time is compared with the stored check time;
                        // for example, a check time of 500 and an add time of 800 turn the icon
                        // red.
                        long latestTime=((AuthorMsg) AppUtil.getListData(msg).get(0)).getAddTime();
                        if (msgCheckTime<latestTime){
                            mMsgMenuItem.setIcon(R.drawable.icon_ring_red);
                        }
                    }
                }
                break;
            case R.id.w_AuthorWriteCreateDraftMenu:
                hideLoading();
                // Any obj that is not an AuthorMenu is treated as a failed request.
                if (msg.obj instanceof AuthorMenu){
                    AuthorMenu menu=(AuthorMenu)msg.obj;
                    menu.setEncryptId(UserManager.getEncryptId());
                    menu.setBookId(mAuthorHome.bookId);
                    menu.setBookName(mAuthorHome.bookName);
                    menu.setMenuName(context.getString(R.string.write_DefaultMenuName));
                    menu.setMenuContent(context.getString(R.string.write_DefaultMenuContent));
                    // The word count starts as the character length of the default content.
                    menu.setWordCount(menu.getMenuContent().length());
                    // Saved locally before the editor opens, which also receives the last chapter
                    // name of the chosen works.
                    AuthorMenuDao.save(context, menu);
                    startActivity(AuthorWriteActivityAutoBundle.createIntentBuilder(menu).lastMenuName(mAuthorHome.lastMenuName).createIntent(context));
                }else{
                    showToast(R.string.http_exception_error);
                }
                break;
        }
    }

    @OnClick(R.id.layout_Bottom)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.layout_Bottom:
                if (mBottomMenu!=null){
                    startActivity(AuthorWriteActivityAutoBundle.createIntentBuilder(mBottomMenu).createIntent(context));
                }
                break;
        }
    }

    /**
     * Returns the index of the first row with the given item type, or the list size when none
     * matches, so the result is always a valid insert position.
     */
    private int findFirstPositionOfType(int type) {
        int size=mAuthorHomes.size();
        for (int i=0;i<size;i++){
            if (mAuthorHomes.get(i).getItemType()==type){
                return i;
            }
        }
        return size;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the recycler view when the screen is destroyed.
        mRvHome.setAdapter(null);
    }
}
