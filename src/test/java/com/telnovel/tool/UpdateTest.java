/*
 * Robolectric tests of the info tab's update check against an UpdateServer given the version text
 * and page URL to answer with. A newer version is named in a toast and its page opened with
 * ACTION_VIEW, an equal version reports no update, and no answer reports a failure with nothing
 * opened.
 */
package com.telnovel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import update.UpdateServer;

public class UpdateTest extends StartedApp {
    private UpdateServer updates;

    @After
    public void stopServer() {
        // Runs after every test, so each UpdateServer is stopped even when an assertion fails.
        updates.stop();
    }

    private void checkForUpdates(String updateText, String urlText) throws Exception {
        updates = new UpdateServer(updateText, urlText);
        start(true);
        showTab(R.id.nav_info);
        tap("检查更新");
        // The check answers later, so the first toast marks its end.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void sameVersionHasNoUpdate() throws Exception {
        checkForUpdates("1.3", "http://dl.example/app");
        // Answering 1.3 gives no update, so the app's own version must compare equal to it.
        assertEquals("暂无更新~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newVersionIsNamedAndItsPageOpened() throws Exception {
        checkForUpdates("1.4", "http://dl.example/app");
        assertEquals("检测到更新：1.4", ShadowToast.getTextOfLatestToast());
        // The page opens after the toast, so it needs its own wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://dl.example/app", page.getDataString());
    }

    @Test
    public void unansweredCheckFailsAndOpensNothing() throws Exception {
        // Giving the server no texts must make the check fail.
        checkForUpdates(null, null);
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
