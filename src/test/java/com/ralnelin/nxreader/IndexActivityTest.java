/*
 * Robolectric tests launch the home activity against the test server and check its pager, tab
 * icons, update and exit dialogs, login, message dot and notifications. Small helpers read the
 * current pager page and a tab, wait for a dialog and click one of its buttons, and wait for a
 * notification by id. Some tests change the JSON that data returns in place and put the seeded
 * values back in finally, because later launches and tests read the same objects. State carries
 * between launches within a test: the first launch opens page 1 and the next page 0, and saved
 * user and exit-time data are read again on each launch.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralnelin.nxreader.activity.AuthorHomeActivity;
import com.ralnelin.nxreader.activity.CommunityCommentDetailActivity;
import com.ralnelin.nxreader.activity.HelpActivity;
import com.ralnelin.nxreader.activity.IndexActivity;
import com.ralnelin.nxreader.been.User;
import com.ralnelin.nxreader.cache.CacheManager;
import com.ralnelin.nxreader.data.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class IndexActivityTest extends AppTest {
    /**
     * Shared preferences and notifications are read through this application, the same one the
     * launched activities use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<IndexActivity> launch() {
        // setup runs create, start, resume and makes the activity visible, so whatever it starts
        // on creation is already under way when get returns.
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    private static int page(IndexActivity a) {
        // The tests read page 1 as the city page and page 0 as the shelf.
        return ((ViewPager) a.findViewById(R.id.vp_index)).getCurrentItem();
    }

    private static TabLayout.Tab tab(IndexActivity a, int i) {
        // Tab 0 is the shelf and tab 2 the user tab in the tests below.
        return ((TabLayout) a.findViewById(R.id.tl_TabLayout)).getTabAt(i);
    }

    /** Waits for the dialog of a, clicks one of its buttons (or none for 0) and returns it. */
    private static Dialog dialog(IndexActivity a, int button) throws Exception {
        // Blocks until the activity reports a dialog, then takes the newest dialog Robolectric
        // recorded; button 0 skips the click so a dialog can be inspected before acting on it.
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
        // The notification is posted after background requests return, so its id is polled rather
        // than read once.
        waitUntil(() -> shadowOf(nm).getNotification(id) != null);
        return shadowOf(nm).getNotification(id);
    }

    private static JsonObject latestVersion() throws Exception {
        return data("latestVersion").getAsJsonObject();
    }

    @Test
    public void firstLaunchOpensCityThenShelf() {
        // Two launches in a row give 1 and then 0, so the activity keeps a first-launch mark
        // between launches.
        assertEquals(1, page(launch().get()));
        assertEquals(0, page(launch().get()));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndForcedOneExitsOnDecline() throws Exception {
        IndexActivity a = launch().get();
        // Confirming closes the dialog and starts a view intent for the download address from the
        // served latest version.
        Dialog d = dialog(a, R.id.btn_DialogConfirm);
        assertEquals("版本更新", text(d, R.id.tv_DialogTitle));
        assertEquals("修复若干问题", text(d, R.id.tv_DialogMessage));
        assertFalse(d.isShowing());
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://books.example/download/app-2.apk", download.getDataString());

        // With is_coerce 1, declining finishes the activity; finally restores 0 so other tests see
        // the seeded reply.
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
    public void userTabShowsUserIcon() {
        IndexActivity a = launch().get();
        ImageView icon = tab(a, 2).getCustomView().findViewById(R.id.iv_TabIcon);
        // Bitmaps are compared because the icon's drawable can switch with state; getCurrent gives
        // the one it shows now.
        assertTrue(((BitmapDrawable) a.getDrawable(R.drawable.icon_blue_user_normal)).getBitmap()
                .sameAs(((BitmapDrawable) icon.getDrawable().getCurrent()).getBitmap()));
    }

    @Test
    public void updateDialogRulesVersionAndPlainDecline() throws Exception {
        // a plain update declined leaves the app open
        IndexActivity a = launch().get();
        // Declining a plain update closes the dialog, keeps the activity running and starts
        // nothing.
        assertFalse(dialog(a, R.id.btn_DialogCancel).isShowing());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // the same version as the app's gives no dialog
        latestVersion().addProperty("versionCode", 1);
        try {
            IndexActivity same = launch().get();
            // A missing dialog has no event to wait for, so the sleep gives the version request
            // time to answer first.
            Thread.sleep(500);
            waitUntil(() -> true);
            assertFalse(same.isDialogShowing());
        } finally {
            latestVersion().addProperty("versionCode", 2);
        }
    }

    @Test
    public void shelfShowsFeaturedTitlesAndBackClosesThemFirst() throws Exception {
        IndexActivity a = launch().get();
        // The update dialog from launch is dismissed first, so the later dialog checks see only
        // the exit dialog.
        dialog(a, R.id.btn_DialogCancel); // the update dialog
        tab(a, 0).select();
        LinearLayout featured = a.findViewById(R.id.layout_Featured);
        // The featured list fills in after its request returns.
        waitUntil(featured::isShown);
        assertEquals(2, featured.getChildCount());
        assertEquals("限时免费：山海记", ((TextView) featured.getChildAt(0)).getText().toString());
        // The first back press only hides the featured list; the exit dialog comes on the second.
        a.onBackPressed();
        assertFalse(featured.isShown());
        assertFalse(a.isDialogShowing());
        a.onBackPressed();
        assertTrue(a.isDialogShowing());
    }

    @Test
    public void backShowsFeaturedExitDialogOrPlainOneWhenExpired() throws Exception {
        IndexActivity a = launch().get();
        dialog(a, R.id.btn_DialogCancel); // the update dialog
        // The exit dialog is built from the cached featured entry, so back is pressed only once it
        // is cached.
        waitUntil(() -> CacheManager.getInstance().getString("exit_featured") != null);
        a.onBackPressed();
        // Tapping the image closes the dialog and opens the featured page by address without
        // leaving the app.
        assertFalse(dialog(a, R.id.iv_DialogImage).isShowing());
        assertEquals("http://books.example/featured/1", shadowOf(a).getNextStartedActivity().getStringExtra("EXTRA_UMENG_PAGE_URL"));
        assertFalse(a.isFinishing());

        // deepCopy keeps the seeded entries so finally can set them back into the same array that
        // data returns.
        JsonArray featured = data("featured").getAsJsonArray(), seeded = featured.deepCopy();
        for (JsonElement f : featured) {
            f.getAsJsonObject().addProperty("endTime", "1700000000"); // expired
        }
        try {
            IndexActivity b = launch().get();
            dialog(b, R.id.btn_DialogCancel);
            // Waits for the edited end time in the cache, so back sees the expired entry and not
            // the one cached by the first launch.
            waitUntil(() -> CacheManager.getInstance().getString("exit_featured").contains("1700000000"));
            b.onBackPressed();
            // With no current featured entry, back gives the plain dialog with its image gone;
            // confirming finishes the activity.
            Dialog plain = dialog(b, 0);
            assertEquals("确定要退出NX Reader吗？", text(plain, R.id.tv_DialogMessage));
            assertEquals(View.GONE, plain.findViewById(R.id.iv_DialogImage).getVisibility());
            plain.findViewById(R.id.btn_DialogConfirm).performClick();
            assertTrue(b.isFinishing());
        } finally {
            for (int i = 0; i < seeded.size(); i++) {
                featured.set(i, seeded.get(i));
            }
        }
    }

    @Test
    public void storedUserLogsInSilently() throws Exception {
        // A wrong stored password makes the silent login at launch fail, and that failure must
        // show no toast.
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
        // A successful silent login is seen when the stored user gains the nick name from the
        // server's reply.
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
        // A wrong password shows the failure toast and logs no one in.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin(app));

        ((TextView) a.findViewById(R.id.et_Password)).setText("secret");
        a.findViewById(R.id.btn_Login).performClick();
        TextView name = a.findViewById(R.id.tv_UserName);
        // With the right password the tab switches to the logged-in view showing the user name,
        // and the server's user id is stored.
        waitUntil(() -> name.isShown());
        assertEquals("writer", name.getText().toString());
        assertEquals("1001", UserManager.getUserId());
        // Each entry of the logged-in view starts its own activity.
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
        // After login a message newer than the stored read time shows the dot; opening the user
        // tab hides it and stores a later read time.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        tab(a, 2).select();
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(app.getSharedPreferences("USER_CONFIG", 0).getLong("USER_MESSAGE_TIME", 0) > 1700600000000L);

        // read after the latest message: no dot on the next launch
        IndexActivity b = launch().get();
        // A dot that stays hidden has no event to wait for, so the sleep lets the message check
        // answer first.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(View.GONE, tab(b, 2).getCustomView().findViewById(R.id.iv_prompt_dot).getVisibility());
    }

    @Test
    public void collectedBookUpdatesNotifyAndOpenShelf() throws Exception {
        login();
        ActivityController<IndexActivity> c = launch();
        // The launch still opens the city page; the update notification arrives afterwards.
        assertEquals(1, page(c.get()));
        Notification n = notification(1319);
        assertEquals("你收藏的书有1本更新了", shadowOf(n).getContentText());
        // Handing the notification's intent to the running activity switches it to the shelf page.
        c.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(0, page(c.get()));
    }

    @Test
    public void exitRecordsTimeSoNextStartCountsOnlyLaterUpdates() throws Exception {
        login();
        // Counting from exit time 0 gives 2 updated books; the confirmed exit below stores a new
        // time, so the next launch counts 1.
        app.getSharedPreferences("SP_DEFAULT", 0).edit().putString("last_exit_time_1001", "0").commit();
        ActivityController<IndexActivity> c = launch();
        assertEquals("你收藏的书有2本更新了", shadowOf(notification(1319)).getContentText());
        // Exit goes through the confirm button and the full pause, stop and destroy path before
        // the next launch.
        dialog(c.get(), R.id.btn_DialogCancel); // the update dialog
        c.get().onBackPressed();
        dialog(c.get(), R.id.btn_DialogConfirm);
        c.pause().stop().destroy();

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        launch();
        assertEquals("你收藏的书有1本更新了", shadowOf(notification(1319)).getContentText());
    }

    @Test
    public void communityNoticeOpensCommentDetail() throws Exception {
        login();
        launch();
        Notification n = notification(200000);
        assertEquals("有人回复了你的评论", shadowOf(n).getContentText());
        // Building the detail activity from the notification's saved intent shows the intent
        // carries what that screen needs to show the reply's comment.
        CommunityCommentDetailActivity d = Robolectric.buildActivity(CommunityCommentDetailActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals("写得真好，等更新！", ((TextView) d.findViewById(R.id.tv_Comment)).getText().toString());
    }
}
