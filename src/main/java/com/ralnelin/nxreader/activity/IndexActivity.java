/*
 * Runs the app's home screen: a pager of three pages (shelf, city, user) under a TabLayout whose
 * tabs use custom views with tinted icons, text and unread dots. onCreate builds the tabs, then
 * runStartupTasks starts a silent login, a version check on a worker thread and several tasks
 * given this activity's handler. handleMessage applies the results: it shows dots, updates the
 * shelf, caches the exit-dialog item or posts notifications. One dialog field is shared by the
 * update and exit dialogs. SpHelper values link visits: the exit time saved in onDestroy, and the
 * read time stored when the user tab is chosen.
 */
package com.ralnelin.nxreader.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.adapter.MainTabAdapter;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.been.CommunityCommentNotification;
import com.ralnelin.nxreader.been.Featured;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.been.UpdateApp;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.cache.CacheManager;
import com.ralnelin.nxreader.common.ReaderApplication;
import com.ralnelin.nxreader.common.ShareHelper;
import com.ralnelin.nxreader.common.SpHelper;
import com.ralnelin.nxreader.common.AppConfig;
import com.ralnelin.nxreader.common.AppManager;
import com.ralnelin.nxreader.data.user.UserManager;
import com.ralnelin.nxreader.fragment.FragmentBookCity;
import com.ralnelin.nxreader.fragment.FragmentBookShelf;
import com.ralnelin.nxreader.fragment.FragmentCommunity;
import com.ralnelin.nxreader.fragment.FragmentUser;
import com.ralnelin.nxreader.logic.BookCollectUpdateTask;
import com.ralnelin.nxreader.logic.CommunityNotificationTask;
import com.ralnelin.nxreader.logic.LoginTask;
import com.ralnelin.nxreader.logic.MyParam;
import com.ralnelin.nxreader.util.StringUtil;
import com.ralnelin.nxreader.util.ColorUtil;
import com.ralnelin.nxreader.util.ViewUtil;
import com.ralnelin.nxreader.util.LogUtil;
import com.ralnelin.nxreader.util.AppUtil;
import com.ralnelin.nxreader.util.TimeUtil;
import com.ralnelin.nxreader.widget.ReaderViewPager;
import com.ralnelin.nxreader.widget.ReaderDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexActivity extends BaseActivity {
    /**
     * The TAB_* values are identifiers, not pager positions. selectTab and isTabSelected translate
     * them through the fragments list.
     */
    public static final int TAB_BOOK_SHELF = 1001;
    public static final int TAB_BOOK_CITY = 1002;
    public static final int TAB_COMMUNITY = 1003;
    public static final int TAB_USER = 1004;
    /**
     * what code the version-check thread sets on success; handleMessage switches on it alongside
     * the R.id codes and 1010.
     */
    private static final int MSG_APP_UPDATE = 1005;
    /**
     * Each array holds four icons ordered shelf, city, community, user. setupTabs indexes them by
     * page position, except the user page, which takes the last entry.
     */
    private static final int[] BLUE_TAB_ICONS = {R.drawable.icon_blue_shelf_normal, R.drawable.icon_blue_store_normal, R.drawable.icon_blue_community_normal, R.drawable.icon_blue_user_normal};
    private static final int[] RED_TAB_ICONS = {R.drawable.icon_red_shelf_normal, R.drawable.icon_red_store_normal, R.drawable.icon_red_community_normal, R.drawable.icon_red_user_normal};
    private FragmentBookCity bookCityFragment;
    private FragmentBookShelf bookShelfFragment;
    private FragmentUser userFragment;
    private FragmentCommunity communityFragment;
    private ReaderDialog dialog;
    private String versionName;
    private int versionCode;
    private String channel;
    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;
    @BindView(R.id.vp_index)
    ReaderViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * One title per page, in the order setupTabs adds fragments; the loop there reads tabTitles[i]
     * by tab position.
     */
    private int[] tabTitles = {R.string.index_bottom_tab_book_shelf, R.string.index_bottom_tab_book_city,
            R.string.index_bottom_tab_user};

    /**
     * Starts blue; setupTabs swaps in RED_TAB_ICONS when the theme is not blue, before any icon is
     * built.
     */
    private int[] tabIcons = BLUE_TAB_ICONS;
    private Map<Fragment, View> tabDots = new HashMap<>(); // 各页面对应的提示点 View
    /**
     * Default until checkAppUpdate replaces it with AppConfig's market id.
     */
    private String marketId = "0";

    /**
     * Marks the int parameters of selectTab and isTabSelected that take TAB_* constants.
     */
    private @interface TabTarget {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // Tabs must exist first, since the fragments and tab dots created here are what
        // handleMessage later updates.
        setupTabs();

        runStartupTasks();

        SpHelper.putString(this, "USER_CONFIG", "ADVACNED_READ", "1");

        // The flag defaults to true when absent, so only the very first launch opens the city
        // page. Later launches stay on position 0, the shelf.
        boolean isFirst = SpHelper.getBoolean(this, "SP_BOOL_NEVER_OPEN_CHOICENESS", true);
        if (isFirst) {//第一次使用，默认跳转精选
            SpHelper.putBoolean(this, "SP_BOOL_NEVER_OPEN_CHOICENESS", false);
            selectTab(TAB_BOOK_CITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 静默登入
     */
    private void loginSilently() {
        User user = UserManager.getUser(this);
        LogUtil.log("user:" + user);
        // Only a stored user triggers a login; with none saved, nothing is sent.
        if (user != null) {
            new LoginTask(this, context, user.userName, user.password, user.encryptId, true)
                    .d();
        }
    }

    /**
     * 同步小红点信息
     */
    private void syncRedPoint() {
        // Skipped when logged out; the request carries the stored user's encryptId.
        if (UserManager.isLogin(context)) {
            new com.minggo.pluto.logic.a_2(getHandler(), Long.class, com.minggo.pluto.logic.a_2.a_3.GET__MODEL__ONLY_NETWORK)
                    .a(MyParam.RedPointParam.class).a(ApiConfig.getHost())
                    .a("encryptId", UserManager.getUser(this).getEncryptId()).d();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Both checks are needed: the extra must be present and true. The book-update notification
        // built in handleMessage sets it together with FLAG_ACTIVITY_SINGLE_TOP, so tapping it
        // lands here and opens the shelf.
        if (intent != null && intent.hasExtra("EXTRA_BOOL_IS_BOOK_COLLECTION")
                && intent.getBooleanExtra("EXTRA_BOOL_IS_BOOK_COLLECTION", false)) {
            selectTab(TAB_BOOK_SHELF);
        }
    }

    /**
     * 获取书架精选浮层和退出对话框精选
     */
    private void loadFeatured() {
        // Two requests go to this activity's handler: one fetches a list, the other a single
        // model.
        new com.minggo.pluto.logic.a_2(getHandler(), Featured.class, com.minggo.pluto.logic.a_2.a_3.GET__LIST__ONLY_NETWORK)
                .a(MyParam.CollectFeatureFloatParam.class).a(ApiConfig.getHost()).d();
        new com.minggo.pluto.logic.a_2(getHandler(), Featured.class, com.minggo.pluto.logic.a_2.a_3.GET__MODEL__ONLY_NETWORK)
                .a(MyParam.ExitFeaturedParam.class).a(ApiConfig.getHost()).d();
    }

    /**
     * 检查收藏书籍的更新情况
     */
    private void checkBookCollectUpdates() {

        boolean enabled = SpHelper.getBoolean(this
                , "IS_BOOK_COLLECT_UPDATE_NOTIFICATION", true);
        // Runs only for a logged-in user with the setting on; the setting counts as on when never
        // stored.
        if (UserManager.isLogin(this) && enabled) {
            String userId = UserManager.getUserId();
            // 上次退出 APP 时间
            String lastExitKey = AppUtil.buildKey("last_exit_time");

            // 未记录首次启动时间时，以当前时间作为上次退出时间
            if (!SpHelper.contains(this, lastExitKey)) {
                // Seeding with now means the first run asks for updates since this launch rather
                // than from no time at all.
                SpHelper.putString(this, lastExitKey, TimeUtil.now() + "");
            }

            // onDestroy overwrites this same key with the exit time, so the next launch passes
            // that time to BookCollectUpdateTask.
            String lastExitTime = SpHelper.getString(this, lastExitKey, TimeUtil.now() + "");

            new BookCollectUpdateTask(getHandler(), userId, lastExitTime).d();
        }
    }

    /**
     * 检查社区通知
     */
    private void checkCommunityNotifications() {

        boolean enabled = SpHelper.getBoolean(this
                , "SP_BOOL_COMMUNITY_NOTIFICATION", true);
        // Same gating as book updates: logged in, and the setting on (on by default).
        if (UserManager.isLogin(this) && enabled) {
            String friendId = AppUtil.getFriendId(this);
            new CommunityNotificationTask(getHandler(), friendId).d();
        }
    }

    private void setupTabs() {
        bookCityFragment = new FragmentBookCity();
        bookShelfFragment = new FragmentBookShelf();
        userFragment = new FragmentUser();
        communityFragment = new FragmentCommunity();

        // Pager order is shelf, city, user. communityFragment is created but not added, so it has
        // no page or tab.
        fragments.add(bookShelfFragment);
        fragments.add(bookCityFragment);
        fragments.add(userFragment);

        MainTabAdapter adapter = new MainTabAdapter(this, getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setScrollable(false);
        viewPager.setAdapter(adapter);

        // 初始化 TabLayout 对应的 ViewPager
        tl_TabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps all three fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Position whose custom view starts selected; it matches the pager's initial item 0.
        int checkedIndex = 0;

        // 构造TabLayout字体颜色
        final int defaultColor = android.support.v4.content.ContextCompat.getColor(this, R.color
                ._a2a2a2);
        int checkedColor = ColorUtil.getThemeColor(this, R.color._a2a2a2);
        // ColorStateList uses the first state set that matches. Selected or pressed tabs get
        // checkedColor, and the empty set at index 2 catches everything else. Example: an
        // unselected, unpressed tab matches neither of the first two sets and gets defaultColor.
        final int[] colors = new int[]{checkedColor, checkedColor, defaultColor};
        int[][] states = new int[colors.length][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[0];
        ColorStateList colorList = new ColorStateList(states, colors);

        // 设置tab的背景和文字
        if (!ColorUtil.isBlueTheme(this)) {//红色模式
            tabIcons = RED_TAB_ICONS;
        }
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter. The loop indexes fragments and tabTitles by tab position, so the adapter
        // must not yield more tabs than there are fragments.
        for (int i = 0; i < tl_TabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tl_TabLayout.getTabAt(i);
            View tabView = getLayoutInflater().inflate(R.layout.item_tab_layout, null);
            if (i == checkedIndex) {
                tabView.setSelected(true);
            }
            // Icons get the same color list as the text, so icon and label change color together.
            // The community icon at index 2 has no page, so the user page takes the last icon.
            Drawable drawable = createTabIcon(states, colorList,
                    tabIcons[fragments.get(i) == userFragment ? tabIcons.length - 1 : i]);
            ImageView iconView = tabView.findViewById(R.id.iv_TabIcon);
            iconView.setImageDrawable(drawable);
            TextView tv_TabText = tabView.findViewById(R.id.tv_TabText);
            tv_TabText.setTextColor(colorList);
            tv_TabText.setText(tabTitles[i]);
            // Each page's dot view is recorded against its fragment so setTabDotVisible can find
            // it later.
            tabDots.put(fragments.get(i), tabView.findViewById(R.id.iv_prompt_dot));
            // getTabAt returns null for an out-of-range index; such a tab keeps its default look.
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }

        // 切换 tab 时同步切换 ViewPager 页面
        tl_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager first matters: isTabSelected reads the pager's current item, so
                // the checks below see the new page.
                viewPager.setCurrentItem(tab.getPosition(), false);

                // 选中用户界面，则用户消息点提示消失
                if (isTabSelected(IndexActivity.TAB_USER)) {
                    // Hiding the dot and saving now as the read time means handleMessage shows it
                    // again only for a remote time newer than this visit.
                    setTabDotVisible(userFragment, false);

                    // 同步已读时间
                    SpHelper.putLong(IndexActivity.this, "USER_CONFIG", "USER_MESSAGE_TIME", TimeUtil.now());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // 重复选中某个 tab 则刷新子页面
                if (isTabSelected(IndexActivity.TAB_BOOK_CITY)) {
                    bookCityFragment.refresh();
                }

                if (isTabSelected(IndexActivity.TAB_COMMUNITY)) {
                    communityFragment.refresh();
                }
            }
        });
    }

    /**
     * @param fragment 标签页
     * @param show     是否显示提示点
     */
    private void setTabDotVisible(Fragment fragment, boolean show) {
        // The fragment must be one that setupTabs put in tabDots; any other key gives null, and
        // this call then throws NullPointerException.
        tabDots.get(fragment).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 构造随选中状态着色的标签图标
     */
    @NonNull
    private Drawable createTabIcon(int[][] stateList, ColorStateList defaultFontColorList, int iconResource) {

        // 获取图标
        Drawable iconDrawable = android.support.v4.content.ContextCompat.getDrawable(this, iconResource);

        // 构造图标+字体选中时效果
        StateListDrawable different = new StateListDrawable();
        // The same icon is registered for every state, so state changes alter only the tint, never
        // the image.
        for (int[] state : stateList) {
            different.addState(state, iconDrawable);
        }
        Drawable.ConstantState s = different.getConstantState();
        // Taking a new drawable from the constant state, then wrapping and mutating it, gives each
        // tab its own copy. Tinting one tab then does not change others loaded from the same
        // resource.
        Drawable drawable = s != null ? s.newDrawable() : different;
        drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable).mutate();
        // The tint list is the text's color list, so the icon follows the same selected, pressed
        // and default colors.
        android.support.v4.graphics.drawable.DrawableCompat.setTintList(drawable, defaultFontColorList);

        return drawable;
    }

    private void checkAppUpdate() {

        //获取应用版本
        PackageInfo info = null;
        try {
            // If the lookup fails, versionName stays null and versionCode stays 0. Any server
            // version code above 0 then counts as newer in handleMessage.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        //获取渠道信息
        AppConfig config = AppConfig.getInstance();
        channel = config.getChannel();
        marketId = config.getMarketId();

        // The network call runs off the main thread; only the Message is handed back through the
        // handler.
        new Thread() {
            public void run() {
                UpdateApp app;
                // msg is sent even on failure. In that case what stays 0 and obj stays null, which
                // matches no case in handleMessage.
                Message msg = new Message();
                try {
                    app = UpdateApp.get(channel, marketId, versionName, versionCode, UserManager.getUserId());
                    msg.what = MSG_APP_UPDATE;
                    msg.obj = app;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHandler().sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void handleMessage(Message msg) {


        switch (msg.what) {
            case MSG_APP_UPDATE: {
                final UpdateApp app = (UpdateApp) msg.obj;
                // Only a strictly higher server version code opens the dialog. Example: installed
                // 12 with server 12 does nothing; server 13 stores the update info in
                // ReaderApplication and shows the dialog.
                if (null != app && versionCode < app.getVersionCode()) {
                    ReaderApplication.hasUpdate = true;
                    ReaderApplication.downloadUrl = app.getDownloadUrl();
                    ReaderApplication.updateLog = app.getUpdateLog();
                    ReaderApplication.newVersionCode = app.getVersionCode();
                    // The dialog field is shared with the exit dialog, so any open one is
                    // dismissed and released before it is replaced.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.release();
                    }
                    final ShareHelper shareHelper = ShareHelper.getInstance();
                    // ShareHelper is attached to this activity and the tab layout and given the
                    // update info before the dialog exists, so startUpdate can run straight from
                    // the button.
                    shareHelper.attach(this, tl_TabLayout);
                    shareHelper.setUpdateInfo(ReaderApplication.downloadUrl, ReaderApplication.updateLog, ReaderApplication.newVersionCode, true);
                    dialog = new ReaderDialog(this, R.style.readerDialog, 3, getString(R.string.version_update), ReaderApplication.updateLog, new ReaderDialog.DialogClickListener() {
                        @Override
                        public void onDialogClick(int type) {
                            // Type 1 declines the update: normally it just closes, but when
                            // getIs_coerce() is 1 the app exits instead. Type 2 starts the update.
                            if (type == 1) {
                                dialog.dismiss();
                                dialog.release();
                                if (app.getIs_coerce() == 1) {
                                    // Calling super skips this class's onBackPressed, which would
                                    // otherwise open the exit dialog.
                                    IndexActivity.super.onBackPressed();
                                    AppManager.getInstance().exitApp();
                                }
                            } else if (type == 2) {
                                dialog.dismiss();
                                dialog.release();
                                shareHelper.startUpdate();
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            }
            case R.id.w_RedPoint:
                // obj holds the server's latest message time as a Long. The dot appears when that
                // time is newer than the stored read time, which defaults to 0. Example: read time
                // 500 with remote 800 shows the dot; remote 500 does not.
                if (msg.obj != null) {
                    // 远程服务器最新时间
                    long remoteTime = (long) msg.obj;
                    // 本地最后访问时间
                    long lastReadTime = SpHelper.getLong(this, "USER_CONFIG", "USER_MESSAGE_TIME", 0L);

                    if (lastReadTime < remoteTime) { // 最新时间更晚，则表示有未读的消息
                        setTabDotVisible(userFragment, true);
                    }
                }
                break;
            case R.id.w_CollectFeatureFloat:
                if (AppUtil.isSuccess(msg)) {
                    List<Featured> datas = AppUtil.getListData(msg);
                    // The shelf fragment receives the list directly; it was created in setupTabs
                    // before any request was sent.
                    bookShelfFragment.setFeaturedList(datas);
                }
                break;
            case R.id.w_ExitFeatured:
                if (AppUtil.isSuccess(msg)) {
                    // Stored as JSON so onBackPressed can rebuild a Featured item from the cache
                    // without another request.
                    CacheManager.getInstance().putString(MyParam.ExitFeaturedParam.CACHE_KEY, new Gson().toJson(msg.obj));
                }
                break;
            case R.id.w_CommunityNotification:
                if (AppUtil.isSuccess(msg)) {
                    List<CommunityCommentNotification> datas = AppUtil.getListData(msg);
                    for (int i = 0; i < datas.size(); i++) {
                        CommunityCommentNotification data = datas.get(i);
                        Intent intent = CommunityCommentDetailActivityAutoBundle.createIntentBuilder(data.comment
                                , data.commentRid + "").createIntent(this);
                        // Notification ids start at 200000 and add the item index, so each item in
                        // one batch gets its own id. Example: three items use 200000, 200001 and
                        // 200002.
                        AppUtil.showNotification(this, data.message, 200000 + i, intent);
                    }
                }
                break;
            // Carries a Result whose content is an update count. Text that does not parse leaves
            // count at 0, and nothing is shown. Example: "3" formats the message with 3; "0" or
            // "abc" shows nothing.
            case 1010:
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;

                    int count = 0;
                    try {
                        count = Integer.parseInt(result.content);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (count > 0) {
                        String msgStr = getString(R.string.app_Setting_Notification_BookCollectUpdate_Message, count);

                        Intent intent = new Intent(this, IndexActivity.class);
                        // SINGLE_TOP plus the extra route a tap into onNewIntent of a running
                        // instance, which opens the shelf.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("EXTRA_BOOL_IS_BOOK_COLLECTION", true);

                        AppUtil.showNotification(this, msgStr, 1319, intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 书架页自行处理了返回键时，不弹出退出对话框
        if (isTabSelected(TAB_BOOK_SHELF) || isTabSelected(TAB_COMMUNITY)) {
            // The exit dialog is skipped only when the fragment reports that it consumed the key.
            if (bookShelfFragment.handleBackPressed()) {
                return;
            }
        }

        String exitTips = getString(R.string.exit_tips, getString(R.string.app_name));
        // 在对话框里面获取精选内容
        String featuredStr = CacheManager.getInstance().getString(MyParam.ExitFeaturedParam.CACHE_KEY);

        Featured featured = null;

        // true means expired or unavailable. Only a parsed item whose endTime is not earlier than
        // now clears it.
        boolean isFuture = true;//是否已过期,默认视为过期,不展示

        if (!StringUtil.isEmpty(featuredStr)) {
            featured = new Gson().fromJson(featuredStr, Featured.class);
            // endTime is compared in seconds with the current time in seconds. Example: endTime
            // 1000 with now 2000 gives true, so the plain dialog shows; endTime 3000 gives false,
            // and the featured dialog shows.
            if (featured != null) {
                LogUtil.log("10000", "现在时间" + System.currentTimeMillis() / 1000 + "得到的时间" + featured.endTime);
                //未过期,展示
                isFuture = Long.parseLong(featured.endTime) < System.currentTimeMillis() / 1000;
            }
        }

        // Plain exit dialog: type 1 cancels, and type 2 leaves through super.onBackPressed and
        // exitApp.
        if (featured == null || isFuture) {
            dialog = new ReaderDialog(this, R.style.readerDialog, 3, getString(R.string.exit_tips_title), exitTips, new ReaderDialog.DialogClickListener() {
                @Override
                public void onDialogClick(int type) {
                    if (type == 1) {
                        dialog.dismiss();
                        dialog.release();
                    } else if (type == 2) { // 确定
                        dialog.dismiss();
                        dialog.release();
                        IndexActivity.super.onBackPressed();
                        AppManager.getInstance().exitApp();
                    }
                }
            });
        } else {

            // A final copy is needed because the anonymous listener reads it after this method
            // returns.
            final Featured exitFeatured = featured;
            dialog = new ReaderDialog(this, R.style.readerDialog, 13, getString(R.string.exit_tips_title), exitTips, new ReaderDialog.DialogClickListener() {
                @Override
                public void onDialogClick(int type) {
                    if (type == 1) {
                        dialog.dismiss();
                        dialog.release();
                    } else if (type == 2) {
                        dialog.dismiss();
                        dialog.release();
                        IndexActivity.super.onBackPressed();
                        AppManager.getInstance().exitApp();
                    }
                }
            }, featured.webfacelocal, new ReaderDialog.DialogExtraListener() {
                @Override
                public void onExtraClick() {
                    // Opening the featured page closes the dialog without exiting the app.
                    Intent intent = WebViewActivityAutoBundle.createIntentBuilder().url(exitFeatured.url).createIntent(IndexActivity.this);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                    dialog.dismiss();
                    dialog.release();
                }
            });
        }

        // Each back press builds a new dialog into the shared field, replacing any earlier
        // reference.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ReaderApplication.getInstance().getHelper().release();
        // Saves the exit time that checkBookCollectUpdates passes to BookCollectUpdateTask on the
        // next launch.
        SpHelper.putString(this, AppUtil.buildKey("last_exit_time"), TimeUtil.now() + "");
    }

    private void runStartupTasks() {
        checkBookCollectUpdates();
        loginSilently();
        checkAppUpdate();
        syncRedPoint();
        checkCommunityNotifications();
        loadFeatured();
    }

    public boolean isDialogShowing() {
        // Covers whichever dialog the shared field last held, update or exit.
        return dialog != null && dialog.isShowing();
    }

    public void selectTab(@TabTarget int tab) {
        // -1 means no page: the list is empty before setupTabs, or the fragment is not among the
        // pages, as for communityFragment. The call is then ignored.
        int index = -1;
        if (!fragments.isEmpty()) {
            switch (tab) {
                case TAB_BOOK_SHELF:
                    index = fragments.indexOf(bookShelfFragment);
                    break;
                case TAB_BOOK_CITY:
                    index = fragments.indexOf(bookCityFragment);
                    break;
                case TAB_COMMUNITY:
                    index = fragments.indexOf(communityFragment);
                    break;
                case TAB_USER:
                    index = fragments.indexOf(userFragment);
                    break;
            }
        }
        if (index != -1 && viewPager != null) {
            // false switches pages without a scroll animation.
            viewPager.setCurrentItem(index, false);
        }
    }

    public boolean isTabSelected(@TabTarget int tab) {
        if (viewPager != null) {
            int selectedIndex = viewPager.getCurrentItem();
            // The bounds check keeps an out-of-range pager index from reaching fragments.get.
            if (selectedIndex < fragments.size()) {
                // Matching is by fragment type, so any instance of the class counts.
                Fragment selected = fragments.get(selectedIndex);
                switch (tab) {
                    case TAB_BOOK_SHELF:
                        return selected instanceof FragmentBookShelf;
                    case TAB_BOOK_CITY:
                        return selected instanceof FragmentBookCity;
                    case TAB_COMMUNITY:
                        return selected instanceof FragmentCommunity;
                    case TAB_USER:
                        return selected instanceof FragmentUser;
                }
            }
        }
        return false;
    }

    public void setTabLayoutVisible(boolean visible) {
        if (visible) {
            ViewUtil.visible(tl_TabLayout);
        } else {
            ViewUtil.gone(tl_TabLayout);
        }
    }
}
