/*
 * Checks the author's chapter, draft, money and message lists under Robolectric. open launches a
 * list and waits for its loading view to go, and pull starts a pull-to-refresh by hand.
 * pullThenResume and pullOffline check that reloads replace the rows and a failed reload keeps
 * them. pullOffline makes requests fail by pointing the JVM proxy at a port just opened and
 * closed, and points it back at the server in a finally block. The chapter test edits the server's
 * data in place and restores it, since one server serves the whole test class.
 */
package com.ralnelin.nxreader;

import static com.ralnelin.nxreader.AuthorHomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.ralnelin.nxreader.activity.*;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.been.AuthorWorks;
import com.ralnelin.nxreader.common.ReaderApplication;
import com.ralnelin.nxreader.common.SpHelper;
import com.ralnelin.nxreader.data.author.AuthorMenuDao;
import com.ralnelin.nxreader.logic.MyParam;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chapters, drafts, money and messages lists against the seed of stubs/server/books.json. */
public class AuthorListsTest extends AppTest {

    private static AuthorWorks works(String bookId) {
        // Logs in as a side effect, so every list starts with a stored user.
        login();
        AuthorWorks w = new AuthorWorks();
        w.bookId = bookId;
        return w;
    }

    private static Context ctx() {
        return ReaderApplication.getInstance();
    }

    /** Launches the list and returns it once the first reply is shown. */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent i) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(screen, i).setup();
        View loading = c.get().findViewById(R.id.v_loading);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        return c;
    }

    private static SwipeRefreshLayout refresh(Activity a) {
        return a.findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Turns the spinner on and calls the screen's refresh callback as a swipe would; the cast
     * requires the screen to implement OnRefreshListener.
     */
    private static void pull(Activity a) {
        refresh(a).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
    }

    /** A pull-to-refresh still pending when the screen resumes; returns once both replies are shown. */
    private static void pullThenResume(ActivityController<?> c) throws Exception {
        // A one-element array so the anonymous observer can increment it.
        int[] shown = {0};
        list(c.get()).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        });
        pull(c.get());
        c.pause().resume();
        // The pull and the resume each bring a reply; waiting for two onChanged calls means both
        // were shown, in whichever order they landed.
        waitUntil(() -> shown[0] >= 2);
    }

    /** A pull-to-refresh while the server cannot be reached; returns once it has failed. */
    private static void pullOffline(Activity a) throws Exception {
        int closed;
        // Port 0 gets a free local port, and closing the socket at once leaves a port that very
        // likely nothing listens on, so proxied requests fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            pull(a);
            waitUntil(() -> !refresh(a).isRefreshing());
        } finally {
            // Restored in finally so a timeout here does not cut later tests off from the server.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        assertEquals(a.getString(R.string.http_exception_error), ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView list(Activity a) {
        // Every list screen here uses rv_Menu, laid out so its rows exist.
        return lay(a.findViewById(R.id.rv_Menu));
    }

    private static void addDraft() throws Exception {
        // Creates a draft for 2002 on the server directly, so an open list does not show it until
        // it reloads.
        ApiConfig.post(MyParam.AuthorWriteCreateDraftMenuParam.URL, Map.of("book_id", "2002", "encryptId", "enc-writer"));
    }

    private static void confirmDelete(Activity a) {
        click(a.findViewById(R.id.tv_Del));
        // Confirms in the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_DialogConfirm).performClick();
    }

    private ActivityController<AuthorMenuActivity> chapters() throws Exception {
        return open(AuthorMenuActivity.class, AuthorMenuActivityAutoBundle.createIntentBuilder(works("2001")).createIntent(ctx()));
    }

    @Test
    public void chaptersListWithSeekBar() throws Exception {
        ActivityController<AuthorMenuActivity> c = chapters();
        AuthorMenuActivity a = c.get();
        // Row 0 is a locked chapter and shows the lock icon.
        assertEquals(View.VISIBLE, list(a).getChildAt(0).findViewById(R.id.iv_Lock).getVisibility());
        SeekBar bar = a.findViewById(R.id.seekBar_Menu);
        // Two chapters give a seek bar maximum of 1; moving to 1 selects the second chapter, whose
        // title and id are then shown.
        assertEquals(1, bar.getMax());
        bar.setProgress(1);
        assertEquals("第二章 北上", a.getTitle().toString());
        assertEquals("3002", text(a.getWindow().getDecorView(), R.id.tv_MenuId));
        // reloads replace the list, and a failed one keeps it
        pullThenResume(c);
        pullOffline(a);
        // Still two rows after the failed pull, as before it.
        assertEquals(2, list(a).getAdapter().getItemCount());
        // once the chapters are gone, the seek bar goes too
        JsonArray chapters = data("chapters").getAsJsonArray(), seeded = chapters.deepCopy();
        try {
            // Index 1 goes before index 0 so the earlier index stays valid.
            chapters.remove(1); // 3002
            chapters.remove(0); // 3001
            pull(a);
            waitUntil(() -> !refresh(a).isRefreshing());
        } finally {
            // After the two removals only 3003 is left at index 0; removing it and adding the copy
            // restores all three in seeded order.
            chapters.remove(0); // 3003, back in its place below
            chapters.addAll(seeded);
        }
        // With no chapters the bottom bar that holds the seek bar is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_Bottom).getVisibility());
    }

    @Test
    public void lockedChapterRefusedOpenOneEditedWithContent() throws Exception {
        AuthorMenuActivity a = chapters().get();
        RecyclerView rv = list(a);
        // A locked chapter only shows a toast and starts nothing.
        rv.getChildAt(0).performClick();
        assertEquals(a.getString(R.string.write_MenuLocked), ShadowToast.getTextOfLatestToast());
        rv.getChildAt(1).performClick();
        // The writer opens only after the chapter's content arrives, so the test waits for the
        // start.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = started(a, AuthorWriteActivity.class);
        assertTrue(i.getBooleanExtra("editMode", false));
        assertEquals("一路向北，风越来越大。", menu(i).getMenuContent());
    }

    @Test
    public void draftTapOpensStoredDraftKeepingNewerLocalEdit() throws Exception {
        // A local copy of 4001 with an edit time the test treats as newer than the server's;
        // tapping its row must open this copy.
        draft("4001", 2000000000000L, "本地");
        ActivityController<AuthorDraftMenuActivity> c = open(AuthorDraftMenuActivity.class,
                AuthorDraftMenuActivityAutoBundle.createIntentBuilder(works("2001")).toIntent(ctx()));
        AuthorDraftMenuActivity a = c.get();
        // reloads replace the list, and a failed one keeps it
        pullThenResume(c);
        pullOffline(a);
        RecyclerView rv = list(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("第三章 风雪", text(rv.getChildAt(0), R.id.tv_MenuName));
        rv.getChildAt(0).performClick();
        assertEquals("本地", menu(started(a, AuthorWriteActivity.class)).getMenuName());
    }

    @Test
    public void deleteSomeOrAllAfterConfirming() throws Exception {
        // A second draft for 2002 before the list opens, so it shows two rows.
        addDraft();
        AuthorDraftMenuActivity a = open(AuthorDraftMenuActivity.class,
                AuthorDraftMenuActivityAutoBundle.createIntentBuilder(works("2002")).toIntent(ctx())).get();
        // Opening the list stores the server's drafts locally.
        assertEquals("第二章 面馆", AuthorMenuDao.findById(a, "4002").getMenuName());
        RecyclerView rv = list(a);
        // A long press starts selection with that row chosen, and the delete label shows the
        // count.
        rv.getChildAt(1).performLongClick();
        assertEquals(a.getString(R.string.deleteFormat, "1"), text(a.getWindow().getDecorView(), R.id.tv_Del));
        confirmDelete(a);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("第二章 面馆", text(list(a).getChildAt(0), R.id.tv_MenuName));
        // a draft the list does not show yet: only "-1" deletes it too
        addDraft();
        shadowOf(a).clickMenuItem(R.id.action_Del);
        click(a.findViewById(R.id.tv_SelectAction));
        confirmDelete(a);
        waitUntil(() -> a.getString(R.string.load_full).equals(ShadowToast.getTextOfLatestToast()));
        // a reply that lands while selecting drops the selection and leaves refresh off
        addDraft();
        // A finished pull first, so the list has a row to long-press.
        pull(a);
        waitUntil(() -> !refresh(a).isRefreshing());
        View row = list(a).getChildAt(0);
        // A second pull is still running when the long press starts selection; its reply clears
        // the selection to a count of 0, and refresh stays disabled while selecting.
        pull(a);
        row.performLongClick();
        waitUntil(() -> !refresh(a).isRefreshing());
        assertEquals(a.getString(R.string.deleteFormat, "0"), text(a.getWindow().getDecorView(), R.id.tv_Del));
        assertFalse(refresh(a).isEnabled());
    }

    @Test
    public void moneyList() throws Exception {
        ActivityController<AuthorMoneyActivity> c = open(AuthorMoneyActivity.class,
                AuthorMoneyActivityAutoBundle.createIntentBuilder(works("2001")).createIntent(ctx()));
        // reloads replace the list, and a failed one keeps it
        pullThenResume(c);
        pullOffline(c.get());
        assertEquals(2, list(c.get()).getAdapter().getItemCount());
        // Row 1's amount as the list formats it.
        assertEquals("98.50", text(list(c.get()).getChildAt(1), R.id.tv_Money));
    }

    @Test
    public void messagesNewestFirstAndClearEmptiesThem() throws Exception {
        login();
        // The messages screen takes no extras.
        ActivityController<AuthorMsgActivity> c = open(AuthorMsgActivity.class, new Intent(ctx(), AuthorMsgActivity.class));
        AuthorMsgActivity a = c.get();
        RecyclerView rv = list(a);
        // Newest first: the message titled 稿费到账 is the top row.
        assertEquals("稿费到账", text(rv.getChildAt(0), R.id.tv_Title));
        // as if the last check were long ago: reloads replace the rows, a failed one keeps them,
        // and Clear must store the time that the list reads
        SpHelper.putLong(a, "SP_LONG_AUTHOR_MSG_CHECK_TIME", 0);
        pullThenResume(c);
        pullOffline(a);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Clear stores the check time the list reads, after which no message is listed.
        shadowOf(a).clickMenuItem(R.id.action_Clear);
        waitUntil(() -> a.getString(R.string.load_full).equals(ShadowToast.getTextOfLatestToast()));
        // With no messages the list shows a single TextView row with the no_data text.
        assertEquals(a.getString(R.string.no_data), ((android.widget.TextView) list(a).getChildAt(0)).getText().toString());
    }
}
