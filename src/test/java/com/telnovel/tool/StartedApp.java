/*
 * Base for the Robolectric tests. Before each test it creates a fresh StandInShizukuServer in a
 * temporary folder, sets it into ShizukuClient and clears the permission cache, since those fields
 * are static and would otherwise carry over between tests. start builds MainActivity, and the
 * helpers tap views, read dialogs and the server's files, and idle the main looper so that posted
 * work runs before the next assertion.
 */
package com.telnovel.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import remote.ShizukuClient;
import shizuku.StandInShizukuServer;

/** The app as its start joins it, with the stand-in Shizuku server handed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public StandInShizukuServer server;
    public MainActivity activity;

    @Before
    public void handInServer() throws Exception {
        server = new StandInShizukuServer(folder.newFolder());
        ShizukuClient.service = server;
        // Resetting here keeps one test's granted permission from skipping the next test's check.
        ShizukuClient.permissionGranted = false;
    }

    public void start(boolean agreed) {
        if (agreed) {
            // Writes the answer the privacy prompt saves, so start(true) skips that prompt; commit
            // stores it before the activity reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("onClick", 0).edit().putString("ysxy", "ok").commit();
        }
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    public void showTab(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        idle();
    }

    public void tap(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view in the activity window whose text contains the given text,
        // ignoring case; throws IndexOutOfBoundsException when none matches, and never searches
        // dialog windows.
        views.get(0).performClick();
        idle();
    }

    public static AlertDialog dialog() {
        // The most recently shown AlertDialog, or null when none has been shown since the last
        // reset.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    public static String dialogText() {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** What the stand-in phone keeps in the file, or null. */
    public String phone(String file) throws Exception {
        File kept = new File(server.phoneData, file);
        // trim drops the trailing newline a shell write leaves, so "reboot,recovery\n" compares
        // equal to "reboot,recovery".
        return kept.exists() ? new String(Files.readAllBytes(kept.toPath())).trim() : null;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart (about ten seconds), idling the main looper each
        // time so work posted from background threads runs; on timeout it returns quietly and
        // leaves the next assertion to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
