/*
 * Checks the author home screen and the works manager under Robolectric against the server's
 * seeded data. The static helpers here (lay, click, text, started, menu, draft) are also imported
 * by the lists tests. home() logs in, launches the home screen and waits until its adapter holds
 * five rows. Tests then lay the list out to reach row views, click them, and read the intent the
 * screen tried to start.
 */
package com.ralnelin.nxreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.nxreader.activity.*;
import com.ralnelin.nxreader.been.*;
import com.ralnelin.nxreader.common.ReaderApplication;
import com.ralnelin.nxreader.common.SpHelper;
import com.ralnelin.nxreader.data.author.AuthorMenuDao;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Author home and works manager against the seed of stubs/server/books.json. */
public class AuthorHomeTest extends AppTest {
    /**
     * Controller of the screen built by home(), kept so a test can pause and resume it.
     */
    private ActivityController<AuthorHomeActivity> c;

    /**
     * A RecyclerView creates no child views until laid out: this runs pending looper work,
     * measures with unspecified specs (0) and lays the list out in a 1000 by 4000 box so
     * getChildAt finds rows.
     */
    static RecyclerView lay(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    /** A ButterKnife click: its listener takes clicks again once the main looper has run. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        // A wrong id or a view that is not a TextView fails here with an exception rather than an
        // assertion.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // the following start; if nothing was started the null intent fails the call.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static AuthorMenu menu(Intent i) {
        return (AuthorMenu) i.getSerializableExtra("menu");
    }

    /**
     * Stores a draft only in the local store, with the given id, edit time and name, so a screen's
     * merge with the server's copy can be tested.
     */
    static AuthorMenu draft(String id, long editTime, String name) {
        AuthorMenu m = new AuthorMenu();
        m.setId(id);
        m.setEditTime(editTime);
        m.setMenuName(name);
        AuthorMenuDao.save(ReaderApplication.getInstance(), m);
        return m;
    }

    /**
     * Concatenates the row view types into one string, one digit per row; for example types 3, 0,
     * 1, 1, 2 give 30112, which holds only while every type is a single digit.
     */
    private static String types(AuthorHomeActivity a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.rv_Home)).getAdapter();
        String s = "";
        for (int i = 0; i < ad.getItemCount(); i++) {
            s += ad.getItemViewType(i);
        }
        return s;
    }

    private AuthorHomeActivity home() throws Exception {
        login();
        c = Robolectric.buildActivity(AuthorHomeActivity.class).setup();
        AuthorHomeActivity a = c.get();
        // Five rows is the full home screen the tests expect, so replies still arriving are not
        // mistaken for the result.
        waitUntil(() -> types(a).length() == 5);
        return a;
    }

    @Test
    public void homeShowsNoticeBannerWorksCreate() throws Exception {
        AuthorHomeActivity a = home();
        // Type 3 is the notice, 0 the banner, 1 each work and 2 the create row, in that order.
        assertEquals("30112", types(a));
        assertEquals("小城旧事", text(lay(a.findViewById(R.id.rv_Home)).getChildAt(3), R.id.tv_Name));
    }

    @Test
    public void rowOrderHoldsWhenWorksAnswerFirst() {
        // Only created, not resumed; the three replies are fed straight to handleMessage with the
        // works arriving first.
        AuthorHomeActivity a = Robolectric.buildActivity(AuthorHomeActivity.class).create().get();
        List<AuthorHomeSubject> s = List.of(new AuthorHomeSubject());
        a.handleMessage(Message.obtain(null, R.id.w_AuthorBookList, List.of(new AuthorHome())));
        a.handleMessage(Message.obtain(null, R.id.w_AuthorHomeNotice, s));
        a.handleMessage(Message.obtain(null, R.id.w_AuthorHomeBanner, s));
        // Notice and banner still come before the single works row even though they arrived later,
        // giving 3, 0, 1, 2.
        assertEquals("3012", types(a));
    }

    @Test
    public void ringIsRedOnlyForMessageAfterLastCheck() throws Exception {
        AuthorHomeActivity a = home();
        MenuBuilder m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        MenuItem ring = m.findItem(R.id.action_Msg);
        // The test expects the seeded message to be newer than the last check after a resume,
        // turning the icon red.
        c.pause().resume();
        waitUntil(() -> shadowOf(ring.getIcon()).getCreatedFromResId() == R.drawable.icon_ring_red);
        // Storing now as the last check makes every message older, so the next resume brings back
        // the plain icon.
        SpHelper.putLong(a, "SP_LONG_AUTHOR_MSG_CHECK_TIME", System.currentTimeMillis());
        c.pause().resume();
        waitUntil(() -> shadowOf(ring.getIcon()).getCreatedFromResId() == R.drawable.icon_ring);
    }

    @Test
    public void bottomBarOpensLatestDraftAfterMerge() throws Exception {
        login();
        // Two local drafts: 4001 with an edit time the test treats as newer than the server's,
        // 4002 with one it treats as equal.
        draft("4001", 2000000000000L, "本地");
        draft("4002", 1700400000000L, "旧");
        AuthorHomeActivity a = Robolectric.buildActivity(AuthorHomeActivity.class).setup().get();
        View bar = a.findViewById(R.id.layout_Bottom);
        // The bottom bar shows once the local and server drafts are merged.
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        // the server's copy of equal edit time is taken, the newer local edit kept and opened
        assertEquals("第二章 面馆", AuthorMenuDao.findById(a, "4002").getMenuName());
        click(bar);
        // The bar opens the draft with the latest edit time, the local 4001.
        assertEquals("本地", menu(started(a, AuthorWriteActivity.class)).getMenuName());
    }

    @Test
    public void writeCreatesDraftStoresItAndOpensWriter() throws Exception {
        AuthorHomeActivity a = home();
        // Row 2 is the first work; its write button creates a draft, stores it and opens the
        // writer, so the test waits for the start.
        lay(a.findViewById(R.id.rv_Home)).getChildAt(2).findViewById(R.id.btn_Write).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        AuthorMenu m = menu(started(a, AuthorWriteActivity.class));
        assertEquals("2001", m.getBookId());
        assertEquals("新章节", AuthorMenuDao.findById(a, m.getId()).getMenuName());
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        AuthorHomeActivity a = home();
        // The banner row is itself a RecyclerView and is laid out separately to get its pages;
        // page 1 is clicked.
        RecyclerView banner = lay((RecyclerView) lay(a.findViewById(R.id.rv_Home)).getChildAt(1));
        banner.getChildAt(1).findViewById(R.id.layout_Banner).performClick();
        Intent i = started(a, WebViewActivity.class);
        // The page address reaches WebViewActivity under that extra key.
        assertEquals("http://books.example/featured/2", i.getStringExtra("EXTRA_UMENG_PAGE_URL"));
    }

    /**
     * Opens the works manager for bookId and returns once the synopsis is filled in, which marks
     * the work's reply as handled.
     */
    private AuthorWorksManagerActivity manager(String bookId) throws Exception {
        login();
        AuthorHome h = new AuthorHome();
        h.bookId = bookId;
        Intent i = AuthorWorksManagerActivityAutoBundle.createIntentBuilder(h).createIntent(ReaderApplication.getInstance());
        AuthorWorksManagerActivity a = Robolectric.buildActivity(AuthorWorksManagerActivity.class, i).setup().get();
        View v = a.getWindow().getDecorView();
        waitUntil(() -> text(v, R.id.tv_Detail).length() > 0);
        return a;
    }

    @Test
    public void managerShowsCountsAndOpensScreens() throws Exception {
        AuthorWorksManagerActivity a = manager("2001");
        View v = a.getWindow().getDecorView();
        assertEquals("收藏 1万", text(v, R.id.tv_CollectCount));
        assertEquals("点击 8万", text(v, R.id.tv_PageViewCount));
        assertEquals("评论 320", text(v, R.id.tv_CommentCount));
        // Each row and the screen it must open, in matching order; every opened screen gets the
        // work as the authorWorks extra.
        int[] rows = {R.id.layout_DetailEdit, R.id.layout_Menu, R.id.layout_DraftMenu, R.id.layout_Money, R.id.layout_Publish};
        Class<?>[] screens = {AuthorEditBookActivity.class, AuthorMenuActivity.class, AuthorDraftMenuActivity.class,
                AuthorMoneyActivity.class, AuthorApplySignActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // click runs the looper after each tap, so the click guard lets the next row's tap
            // through.
            click(a.findViewById(rows[i]));
            assertEquals("2001", ((AuthorWorks) started(a, screens[i]).getSerializableExtra("authorWorks")).bookId);
        }
    }

    @Test
    public void signingRefusedUnderThirtyThousandWords() throws Exception {
        // The test expects work 2002 to be under thirty thousand words, so its signing row must
        // refuse.
        AuthorWorksManagerActivity a = manager("2002");
        assertEquals("点击 900", text(a.getWindow().getDecorView(), R.id.tv_PageViewCount));
        click(a.findViewById(R.id.layout_Publish));
        // Nothing was started; the refusal is only the toast below.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.write_PublishRight), ShadowToast.getTextOfLatestToast());
    }
}
