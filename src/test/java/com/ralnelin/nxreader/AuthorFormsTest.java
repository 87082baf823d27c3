/*
 * Drives the author form screens end to end under Robolectric. Each test launches a screen with an
 * intent built from a small works or chapter object, fills fields through text, and submits
 * through click. It then runs the main looper until the screen finishes or a toast appears.
 * Results are checked by opening another screen and searching its laid-out view tree with shows,
 * or by reading the local draft store. setUp logs the seeded author in first, so every screen
 * starts with a stored user.
 */
package com.ralnelin.nxreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnelin.nxreader.activity.*;
import com.ralnelin.nxreader.api.ApiConfig;
import com.ralnelin.nxreader.been.*;
import com.ralnelin.nxreader.data.author.AuthorMenuDao;
import com.ralnelin.nxreader.widget.WriteLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Author forms: edit a work, apply for a contract, the writer, create a work.
 */
public class AuthorFormsTest extends AppTest {
    /**
     * Application context, used to build intents and to read the local draft store.
     */
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        login();
    }

    @Test
    public void editWorkRefusesEmptySynopsisThenSaves() throws Exception {
        Activity a = edit();
        // An empty synopsis must be refused on the device with a toast; the assertion right after
        // the click does not wait, so it only passes if the check runs before any request.
        text(a, R.id.wl_Detail, "");
        click(a, R.id.btn_Submit);
        assertEquals("作品简介不能为空", toast());
        text(a, R.id.wl_Detail, "新的简介");
        click(a, R.id.btn_Submit);
        // Saving goes through the server, so the looper is run until the reply is handled and the
        // screen finishes.
        waitUntil(a::isFinishing);
        // A fresh works manager loads the work again, so seeing the new synopsis there shows the
        // server kept it.
        Activity m = manager();
        waitUntil(() -> shows(m, "新的简介"));
    }

    @Test
    public void editWorkRefusesEmptyDeputyTitleAndUploadsCover() throws Exception {
        AuthorEditBookActivity a = edit();
        text(a, R.id.wl_DeputyDetail, "");
        click(a, R.id.btn_Submit);
        assertEquals("一句话推荐不能为空", toast());
        text(a, R.id.wl_DeputyDetail, "新推荐");
        File f = File.createTempFile("cover", ".jpg");
        Files.write(f.toPath(), "cover".getBytes());
        // Calls the picker callback directly instead of going through the gallery, handing over a
        // temp file whose bytes are the word cover.
        a.onFileSelected(f);
        click(a, R.id.btn_Submit);
        waitUntil(a::isFinishing);
        View iv = manager().findViewById(R.id.iv_Webface);
        // The cover view's tag holds the image address, which the test expects to begin with the
        // webface path for book 2001 followed by a generated suffix.
        waitUntil(() -> String.valueOf(iv.getTag()).startsWith("http://books.example/webface/2001-"));
        // Fetching that address returns the uploaded bytes, so the file's content itself was
        // stored and not just a name.
        assertEquals("cover", ApiConfig.post((String) iv.getTag(), new HashMap<>()));
    }

    @Test
    public void applySign() throws Exception {
        Activity a = sign("2001");
        click(a, R.id.btn_Submit);
        waitUntil(a::isFinishing);
        // Read after the screen finished, so this is the toast left by the successful submit.
        assertEquals("签约申请已提交", toast());
    }

    @Test
    public void applySignRefusesEmptyContactAndShowsServerError() throws Exception {
        // 9999 is a work the server does not know; every field passes the local checks, so the
        // refusal can only come from the reply.
        Activity a = sign("9999");
        text(a, R.id.et_Contact, "");
        click(a, R.id.btn_Submit);
        assertEquals("联系方式不能为空", toast());
        text(a, R.id.et_Contact, "qq 1");
        click(a, R.id.btn_Submit);
        // The server's error text becomes the toast, and the form stays open for another try.
        waitUntil(() -> "未知的作品：9999".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void writerSavesAndPublishesDraftAndSavesChapter() throws Exception {
        // Draft 4001 of book 2001, opened in draft mode (editMode false) with a new title and
        // content.
        Activity w = write("4001", "2001", false, "第三章 雪停");
        shadowOf(w).clickMenuItem(R.id.action_Save);
        waitUntil(() -> "草稿已保存".equals(toast()));
        // Saving also writes the draft to the local store, read back here by id.
        assertEquals("第三章 雪停", AuthorMenuDao.findById(app, "4001").getMenuName());
        shadowOf(w).clickMenuItem(R.id.action_Publish);
        waitUntil(w::isFinishing);
        // Edit mode changes a published chapter, and its save reports a different toast.
        Activity c = write("3002", "2001", true, "第二章 向北");
        shadowOf(c).clickMenuItem(R.id.action_Save);
        waitUntil(() -> "章节已修改".equals(toast()));
        Activity list = launch(AuthorMenuActivity.class, AuthorMenuActivityAutoBundle.createIntentBuilder(works("2001")).createIntent(app));
        // Both the published draft and the edited chapter must now appear in the book's chapter
        // list.
        waitUntil(() -> shows(list, "第三章 雪停") && shows(list, "第二章 向北"));
    }

    @Test
    public void writerBackSavesDraftAndKeepsFailedPublishOpen() throws Exception {
        Activity w = write("4002", "2002", false, "第二章 周记");
        // In draft mode back saves first: the screen is not finished at once, only after the
        // save's reply.
        w.onBackPressed();
        assertFalse(w.isFinishing());
        waitUntil(w::isFinishing);
        assertEquals("第二章 周记", AuthorMenuDao.findById(app, "4002").getMenuName());
        Activity d = launch(AuthorDraftMenuActivity.class, AuthorDraftMenuActivityAutoBundle.createIntentBuilder(works("2002")).toIntent(app));
        waitUntil(() -> shows(d, "第二章 周记"));

        // Publishing an unknown draft fails with the server's message and keeps the writer open.
        Activity bad = write("9999", "2002", false, "x");
        shadowOf(bad).clickMenuItem(R.id.action_Publish);
        waitUntil(() -> "未知的草稿：9999".equals(toast()));
        assertFalse(bad.isFinishing());

        Activity c = write("3003", "2002", true, "y");
        // The options menu is built by hand so the Publish item can be inspected in edit mode,
        // where it must be hidden.
        MenuBuilder menu = new MenuBuilder(c);
        c.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_Publish).isVisible());
        c.onBackPressed();
        // In edit mode back finishes at once, with no save round trip.
        assertTrue(c.isFinishing());
    }

    @Test
    public void createWorkShowsInAuthorHome() throws Exception {
        Activity a = launch(CreateWorks1Activity.class, null);
        Spinner sp = a.findViewById(R.id.sp_Category);
        // The category spinner fills from a request; the form is only submitted once it holds the
        // two categories the test expects.
        waitUntil(() -> sp.getCount() == 2);
        click(a, R.id.btn_Submit);
        // The empty-name check is local, so its toast is there right after the click.
        assertEquals("作品名称不能为空", toast());
        text(a, R.id.et_BookName, "雪夜行");
        click(a, R.id.btn_Submit);
        waitUntil(a::isFinishing);
        Activity home = launch(AuthorHomeActivity.class, null);
        // The new work must be listed on the author home screen.
        waitUntil(() -> shows(home, "雪夜行"));
    }

    /**
     * Typed as AuthorEditBookActivity so a test can call its picker callback.
     */
    private AuthorEditBookActivity edit() {
        return launch(AuthorEditBookActivity.class, AuthorEditBookActivityAutoBundle.createIntentBuilder(works("2001")).toIntent(app));
    }

    /**
     * The works manager takes an AuthorHome rather than AuthorWorks, so only its bookId is set.
     */
    private Activity manager() {
        AuthorHome h = new AuthorHome();
        h.bookId = "2001";
        return launch(AuthorWorksManagerActivity.class, AuthorWorksManagerActivityAutoBundle.createIntentBuilder(h).createIntent(app));
    }

    /**
     * Launches the contract form for bookId with every field given a valid value, so a test
     * changes only the field it checks.
     */
    private Activity sign(String bookId) {
        Activity a = launch(AuthorApplySignActivity.class, AuthorApplySignActivityAutoBundle.createIntentBuilder(works(bookId)).createIntent(app));
        text(a, R.id.wl_Detail, "简介");
        text(a, R.id.et_PlanWordCount, "300000");
        text(a, R.id.et_Contact, "qq 1");
        return a;
    }

    /**
     * The chapter object carries only the two ids; the title and the content (the title plus a
     * full stop) are typed into the screen after launch.
     */
    private Activity write(String id, String bookId, boolean editMode, String name) {
        AuthorMenu m = new AuthorMenu();
        m.id = id;
        m.bookId = bookId;
        Activity w = launch(AuthorWriteActivity.class, AuthorWriteActivityAutoBundle.createIntentBuilder(m).editMode(editMode).createIntent(app));
        text(w, R.id.et_MenuName, name);
        text(w, R.id.wl_Content, name + "。");
        return w;
    }

    /**
     * Synopsis and recommendation are non-empty, so only the field a test clears is empty on
     * submit.
     */
    private static AuthorWorks works(String bookId) {
        AuthorWorks w = new AuthorWorks();
        w.bookId = bookId;
        w.detail = "简介";
        w.deputyTitle = "推荐";
        return w;
    }

    private static <T extends Activity> T launch(Class<T> c, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void text(Activity a, int id, String s) {
        View v = a.findViewById(id);
        // WriteLayout fields take text through setContent; any other id passed here must be an
        // EditText or the cast fails.
        if (v instanceof WriteLayout) {
            ((WriteLayout) v).setContent(s);
        } else {
            ((EditText) v).setText(s);
        }
    }

    private static void click(Activity a, int id) {
        // Runs queued main-looper work first, so the click guard left by an earlier click is
        // released and this click is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a visible text on the screen contains s (lays the screen out first, so list rows exist). */
    private static boolean shows(Activity a, String s) {
        // The whole window is measured and laid out at a fixed 5000 by 5000 pixels so lists create
        // their rows; without a layout pass a RecyclerView has no child views to search.
        View root = a.getWindow().getDecorView();
        int spec = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        root.measure(spec, spec);
        root.layout(0, 0, 5000, 5000);
        return has(root, s);
    }

    /**
     * Depth-first search: a TextView matches if its text contains s, and the type test in the loop
     * condition means only ViewGroups are descended into, a leaf running no iterations.
     */
    private static boolean has(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }
}
