/*
 * Robolectric tests for push message handling, the web page activity and the help list. Push
 * clicks go straight to the receiver with a JSON content string; the test reads the activity it
 * asked the application to start, then builds that activity from the intent to check what it
 * loads. Command results are checked through the log lines the receiver writes under the XMPush
 * tag. Help tests read rows from the recycler after a forced layout, and one stops the test server
 * to see the error view before restarting it on the same port.
 */
package com.ralnelin.nxreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import books.example.BooksServer;

import com.ralnelin.nxreader.activity.BookDetailActivity;
import com.ralnelin.nxreader.activity.HelpActivity;
import com.ralnelin.nxreader.activity.WebViewActivity;
import com.ralnelin.nxreader.activity.WebViewActivityAutoBundle;
import com.ralnelin.nxreader.receiver.XMPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class WebHelpPushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One receiver per test instance, so the register id it records carries across the calls in a
     * test.
     */
    private final XMPushMessageReceiver receiver = new XMPushMessageReceiver();

    /** Clicks a push with this content and returns the activity it started, or null. */
    private Intent click(String content) {
        MiPushMessage msg = new MiPushMessage();
        msg.setContent(content);
        receiver.onNotificationMessageClicked(app, msg);
        // Gives null when the receiver started nothing, which the negative test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    private MiPushCommandMessage cmd(String command, long code, String arg) {
        MiPushCommandMessage m = new MiPushCommandMessage();
        m.setCommand(command);
        m.setResultCode(code);
        // Every command carries the same reason, which shows up in the failed alias log line.
        m.setReason("why");
        m.setCommandArguments(Arrays.asList(arg));
        return m;
    }

    @Test
    public void pushWithBookIdOpensBookDetail() {
        // Both values carry extra spaces, so the receiver trims them; the new-task flag is needed
        // because the intent is started from the application, not an activity.
        Intent i = click("{\"EXTRA_XM_TARGET_CLASS\":\" " + BookDetailActivity.class.getName() + "\",\"EXTRA_XM_BOOK_ID\":\" 6001 \"}");
        assertEquals(BookDetailActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity a = Robolectric.buildActivity(BookDetailActivity.class, i).setup().get();
        // The book id becomes the title and the book's page address is loaded in the web view.
        assertEquals("6001", a.getTitle().toString());
        assertEquals("http://books.example/book/6001", shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void pushWithPageUrlOpensWebPage() {
        // The trailing space in the page address is trimmed before loading.
        Intent i = click("{\"EXTRA_XM_TARGET_CLASS\":\"" + WebViewActivity.class.getName() + "\",\"EXTRA_XM_PAGE_URL\":\"http://books.example/featured/1 \"}");
        Activity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        assertEquals("http://books.example/featured/1", shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void pushWithUnknownClassOrNoIdOpensNothing() {
        String web = WebViewActivity.class.getName();
        // The cases are: an unknown class, an empty page address, a book id sent to the web page,
        // a book id sent to the help screen, no class, content that is not JSON, and empty
        // content; none may start an activity.
        for (String c : new String[]{"{\"EXTRA_XM_TARGET_CLASS\":\"no.Such\",\"EXTRA_XM_PAGE_URL\":\"http://x/\"}",
                "{\"EXTRA_XM_TARGET_CLASS\":\"" + web + "\",\"EXTRA_XM_PAGE_URL\":\"\"}",
                "{\"EXTRA_XM_TARGET_CLASS\":\"" + web + "\",\"EXTRA_XM_BOOK_ID\":\"6001\"}",
                "{\"EXTRA_XM_TARGET_CLASS\":\"" + HelpActivity.class.getName() + "\",\"EXTRA_XM_BOOK_ID\":\"6001\"}",
                "{\"EXTRA_XM_PAGE_URL\":\"http://x/\"}", "not json", ""}) {
            // The case string is the assertion message, so a failure names the input.
            assertNull(c, click(c));
        }
    }

    @Test
    public void registerAndAliasResultsAreRecorded() {
        receiver.onReceiveRegisterResult(app, cmd("register", 0, "reg-1"));
        receiver.onCommandResult(app, cmd("set-alias", 0, "writer"));
        // a failed register keeps the id it had; a failed alias logs the reason
        receiver.onCommandResult(app, cmd("register", 70000001, "reg-2"));
        receiver.onCommandResult(app, cmd("set-alias", 1, "other"));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XMPush")) {
            // Keeping only the register id and end lines drops the receiver's other logging.
            if (item.msg.contains(" End. ") || item.msg.contains("mRegId")) log.append(item.msg).append('\n');
        }
        // The id stays reg-1 after the failed register with reg-2; success lines end with a result
        // word and the alias, the failed alias with the reason.
        assertEquals("onReceiveRegisterResult is called mRegId. reg-1\n"
                + "onReceiveRegisterResult is called End. register_success\n"
                + "onCommandResult is called mRegId. reg-1\n"
                + "onCommandResult is called End. set_alias_successwriter\n"
                + "onCommandResult is called mRegId. reg-1\n"
                + "onCommandResult is called End. register_fail\n"
                + "onCommandResult is called mRegId. reg-1\n"
                + "onCommandResult is called End. set_alias_failwhy\n", log.toString());
    }

    @Test
    public void webPageLoadsUrlAndReloadsOnRefresh() throws Exception {
        // The generated builder puts the address into the intent the activity reads.
        Intent i = WebViewActivityAutoBundle.createIntentBuilder().url("http://books.example/featured/2").createIntent(app);
        Activity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        WebView w = web(a);
        assertEquals("http://books.example/featured/2", shadowOf(w).getLastLoadedUrl());
        // the pull-to-refresh gesture ends in the layout's listener
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // One refresh must reload the web view exactly once.
        assertEquals(1, shadowOf(w).getReloadInvocations());
    }

    private static String rows(RecyclerView rv) {
        // Measuring and laying out by hand at 1000 by 2000 makes the recycler create its rows
        // before they are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < rv.getChildCount(); k++) {
            TextView t = rv.getChildAt(k).findViewById(R.id.tv_Title);
            // A row with no title view adds a dash.
            s.append(t == null ? "-" : t.getText()).append(';');
        }
        return s.toString();
    }

    @Test
    public void helpListsServerEntries() throws Exception {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The list is filled once refreshing stops.
        waitUntil(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swl_Refresh)).isRefreshing());
        assertEquals("如何成为作者？;如何申请签约？;", rows(rv));
    }

    @Test
    public void helpWithServerDownShowsErrorThenRetryLoads() throws Exception {
        // The port is kept so the restarted server answers at the address the app requests.
        int port = server.port();
        server.stop();
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View error = a.findViewById(R.id.rl_Error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.http_exception_error), ((TextView) a.findViewById(R.id.tv_ErrorMsg)).getText().toString());
        server = BooksServer.start(port);
        error.performClick();
        // Clicking the error view retries and hides it at once, before the answer arrives.
        assertEquals(View.GONE, error.getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_content);
        waitUntil(() -> rows(rv).contains("如何申请签约"));
        assertEquals(View.GONE, error.getVisibility());
    }
}
