/*
 * Runs as a test only to print: after a fixed two-second wait it walks the visible view tree of
 * the home activity, and of the newest dialog if one is open, printing each non-empty text with
 * its nesting.
 */
package com.ralnelin.nxreader;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.nxreader.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the home screen against the stand-in server and prints what it shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Gives the start-up checks time to come back from the server.
        long end = System.currentTimeMillis() + 2000;
        // The condition is a time, not an event, so waitUntil returns only once the two seconds
        // have passed.
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getString(R.string.app_name) + " ==");
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + (view.isSelected() ? "  [selected]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each nesting level adds one space, except below a view that is both a TextView
                // and a group.
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof TextView ? "" : " "));
            }
        }
    }
}
