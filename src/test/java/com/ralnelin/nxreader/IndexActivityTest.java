package com.ralnelin.nxreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import books.example.BooksServer;

import com.google.gson.JsonObject;
import com.ralnelin.nxreader.activity.AuthorHomeActivity;
import com.ralnelin.nxreader.activity.CommunityCommentDetailActivity;
import com.ralnelin.nxreader.activity.HelpActivity;
import com.ralnelin.nxreader.activity.IndexActivity;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.data.user.UserManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class IndexActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<IndexActivity> launch() {
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    private static int page(IndexActivity a) {
        return ((ViewPager) a.findViewById(R.id.vp_index)).getCurrentItem();
    }

    private static TabLayout.Tab tab(IndexActivity a, int i) {
        return ((TabLayout) a.findViewById(R.id.tl_TabLayout)).getTabAt(i);
    }

    /** Waits for the dialog of a, clicks one of its buttons (or none for 0) and returns it. */
    private static Dialog dialog(IndexActivity a, int button) throws Exception {
        waitUntil(a::isDialogShowing);
        Dialog d = ShadowDialog.getLatestDialog();
        if (button != 0) {
            d.findViewById(button).performClick();
        }
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private Notification notification(int id) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getNotification(id) != null);
        return shadowOf(nm).getNotification(id);
    }

    private static JsonObject latestVersion() throws Exception {
        Field f = BooksServer.class.getDeclaredField("data");
        f.setAccessible(true);
        return ((JsonObject) f.get(server)).getAsJsonObject("latestVersion");
    }

    @Test
    public void firstLaunchOpensCityThenShelf() {
        assertEquals(1, page(launch().get()));
        assertEquals(0, page(launch().get()));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndForcedOneExitsOnDecline() throws Exception {
        IndexActivity a = launch().get();
        Dialog d = dialog(a, R.id.btn_DialogConfirm);
        assertEquals("版本更新", text(d, R.id.tv_DialogTitle));
        assertEquals("修复若干问题", text(d, R.id.tv_DialogMessage));
        assertFalse(d.isShowing());
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://books.example/download/app-2.apk", download.getDataString());

        latestVersion().addProperty("is_coerce", 1);
        try {
            IndexActivity forced = launch().get();
            dialog(forced, R.id.btn_DialogCancel);
            assertTrue(forced.isFinishing());
        } finally {
            latestVersion().addProperty("is_coerce", 0);
        }
    }

    @Test
    public void updateDialogRulesVersionAndPlainDecline() throws Exception {
        // a plain update declined leaves the app open
        IndexActivity a = launch().get();
        assertFalse(dialog(a, R.id.btn_DialogCancel).isShowing());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // the same version as the app's gives no dialog
        latestVersion().addProperty("versionCode", 1);
        try {
            IndexActivity same = launch().get();
            Thread.sleep(500);
            waitUntil(() -> true);
            assertFalse(same.isDialogShowing());
        } finally {
            latestVersion().addProperty("versionCode", 2);
        }
    }

    @Test
    public void backShowsExitDialogPlainOrFeatured() throws Exception {
        IndexActivity a = launch().get();
        dialog(a, R.id.btn_DialogCancel); // the update dialog
        a.onBackPressed();
        Dialog plain = dialog(a, 0);
        assertEquals("确定要退出NX Reader吗？", text(plain, R.id.tv_DialogMessage));
        assertEquals(View.GONE, plain.findViewById(R.id.iv_DialogImage).getVisibility());
        plain.findViewById(R.id.btn_DialogCancel).performClick();
        assertFalse(a.isFinishing());

        long now = System.currentTimeMillis() / 1000;
        putFeatured(now + 3600);
        a.onBackPressed();
        assertEquals(View.VISIBLE, dialog(a, 0).findViewById(R.id.iv_DialogImage).getVisibility());
        dialog(a, R.id.btn_DialogCancel);

        putFeatured(now - 3600); // expired
        a.onBackPressed();
        assertEquals(View.GONE, dialog(a, R.id.btn_DialogConfirm).findViewById(R.id.iv_DialogImage).getVisibility());
        assertTrue(a.isFinishing());
    }

    private void putFeatured(long endTime) {
        app.getSharedPreferences("cache", 0).edit().putString("exit_featured",
                "{\"title\":\"t\",\"url\":\"http://books.example/featured/1\",\"webfacelocal\":\"\",\"endTime\":\""
                        + endTime + "\"}").commit();
    }

    @Test
    public void storedUserLogsInSilently() throws Exception {
        User bad = new User();
        bad.userName = "writer";
        bad.password = "wrong";
        UserManager.saveUser(app, bad);
        launch();
        Thread.sleep(500);
        waitUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast()); // a failed silent login says nothing

        login(); // stored without the nick name the server sends back
        launch();
        waitUntil(() -> UserManager.getUser(app).nickName != null);
        assertEquals("写手", UserManager.getUser(app).nickName);
    }

    @Test
    public void userLogsInFromUserTab() throws Exception {
        IndexActivity a = launch().get();
        tab(a, 2).select();
        ((TextView) a.findViewById(R.id.et_UserName)).setText("writer");
        ((TextView) a.findViewById(R.id.et_Password)).setText("wrong");
        a.findViewById(R.id.btn_Login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin(app));

        ((TextView) a.findViewById(R.id.et_Password)).setText("secret");
        a.findViewById(R.id.btn_Login).performClick();
        TextView name = a.findViewById(R.id.tv_UserName);
        waitUntil(() -> name.isShown());
        assertEquals("writer", name.getText().toString());
        assertEquals("1001", UserManager.getUserId());
        a.findViewById(R.id.layout_AuthorCentre).performClick();
        assertEquals(AuthorHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.layout_Help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerMessageShowsUserDotUntilTabOpened() throws Exception {
        login();
        IndexActivity a = launch().get();
        View dot = tab(a, 2).getCustomView().findViewById(R.id.iv_prompt_dot);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        tab(a, 2).select();
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(app.getSharedPreferences("USER_CONFIG", 0).getLong("USER_MESSAGE_TIME", 0) > 1700600000000L);

        // read after the latest message: no dot on the next launch
        IndexActivity b = launch().get();
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(View.GONE, tab(b, 2).getCustomView().findViewById(R.id.iv_prompt_dot).getVisibility());
    }

    @Test
    public void collectedBookUpdatesNotifyAndOpenShelf() throws Exception {
        login();
        ActivityController<IndexActivity> c = launch();
        assertEquals(1, page(c.get()));
        Notification n = notification(1319);
        assertEquals("你收藏的书有1本更新了", shadowOf(n).getContentText());
        c.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(0, page(c.get()));
    }

    @Test
    public void communityNoticeOpensCommentDetail() throws Exception {
        login();
        launch();
        Notification n = notification(200000);
        assertEquals("有人回复了你的评论", shadowOf(n).getContentText());
        CommunityCommentDetailActivity d = Robolectric.buildActivity(CommunityCommentDetailActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals("写得真好，等更新！", ((TextView) d.findViewById(R.id.tv_Comment)).getText().toString());
    }
}
