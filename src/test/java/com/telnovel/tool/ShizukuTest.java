/*
 * Robolectric tests of everything that goes through the Shizuku binder: the permission request at
 * start, typed commands run by CommandRunner, the activation buttons on the tools tab and the
 * switches on the system tab. Results are read from the server's phone files, the output box and
 * the toasts in the order they were shown. Each test gets a fresh server and a cleared permission
 * cache from StartedApp.
 */
package com.telnovel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import remote.ShizukuClient;

public class ShizukuTest extends StartedApp {
    private static String toast(int index) {
        // getTextOfLatestToast gives only the newest, so the text of the index-th shown toast is
        // read from its shadow's private text field; index 0 is the first toast.
        return ReflectionHelpers.getField(shadowOf(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(index)), "text");
    }

    private void runCommand(String command) throws Exception {
        ((EditText) activity.findViewById(R.id.editTextTextPersonName)).setText(command);
        Button run = activity.findViewById(R.id.button_runcmd);
        run.performClick();
        // Checked right after the click, so the button must be disabled and relabelled at once,
        // before the command finishes.
        assertFalse(run.isEnabled());
        assertEquals("正在运行...", run.getText().toString());
        // The runner enables the button again on the UI thread only after the shell has exited, so
        // this marks the end of the run.
        waitUntil(run::isEnabled);
        assertEquals("运行", run.getText().toString());
        assertEquals(Color.WHITE, run.getCurrentTextColor());
    }

    @Test
    public void startAsksForPermissionOrSaysShizukuIsNotRunning() {
        start(true);
        // After the first start the server reports the permission as granted, so start asked for
        // it and it was allowed.
        assertTrue(server.checkPermission());
        ShizukuClient.service = null;
        start(true);
        // With no binder and without the manager's API_V23 permission, start shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("moe.shizuku.manager.permission.API_V23");
        start(true);
        // Holding that permission with no binder makes start report that Shizuku is not running.
        assertEquals("Shizuku未运行,无法申请权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedCommandShowsItsOutputWithErrorsInRed() throws Exception {
        start(true);
        EditText outputBox = activity.findViewById(R.id.editTextTextPersonName2);
        // sh writes hi to stdout and oops to stderr, so each reader gets one line.
        runCommand("echo hi; echo oops >&2");
        Editable output = outputBox.getText();
        assertTrue(output.toString().contains("hi\n"));
        int oops = output.toString().indexOf("oops\n");
        // oops+4 covers the four letters of oops; its first ForegroundColorSpan must be red, while
        // the stdout text is only checked for presence.
        assertEquals(Color.RED, output.getSpans(oops, oops + 4, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void activationsGrantTheirAppsAndToastTheExitCode() throws Exception {
        start(true);
        showTab(R.id.nav_tools);
        tap("激活Tasker");
        tap("激活Battery Guru");
        tap("一键激活Sence");
        tap("激活冰箱");
        // The server records each grant and appops change as lines in its grants and appops files,
        // in the order of the taps.
        assertEquals("net.dinglisch.android.taskerm android.permission.WRITE_SECURE_SETTINGS\n"
                + "com.paget96.batteryguru android.permission.BATTERY_STATS\n"
                + "com.paget96.batteryguru android.permission.PACKAGE_USAGE_STATS\n"
                + "com.paget96.batteryguru android.permission.WRITE_SECURE_SETTINGS\n"
                + "com.paget96.batteryguru android.permission.DUMP", phone("grants"));
        assertEquals("com.paget96.batteryguru WRITE_SETTINGS\ncom.omarea.vtools WRITE_SETTINGS", phone("appops"));
        assertEquals("激活Tasker的写入安全设置执行成功！", toast(0));
        assertEquals("设置APP权限执行成功！", toast(1));
        // Four taps give five toasts, so one activation reports twice; failures are matched by a
        // pattern, since any nonzero exit code passes.
        assertTrue(toast(2).matches("一键激活Sence执行失败\n错误码:[1-9][0-9]*"));
        assertEquals("设置APP权限执行成功！", toast(3));
        assertTrue(toast(4).matches("激活冰箱执行失败\n错误码:[1-9][0-9]*"));
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void switchesTurnTheirSettingsOnAndOff() throws Exception {
        start(true);
        showTab(R.id.nav_system);
        // Each tap flips the switch, so the first tap writes the on value and the second the off
        // value.
        tap("墓碑模式");
        assertEquals("enabled", phone("global.cached_apps_freezer"));
        assertEquals("开启墓碑模式执行成功！", ShadowToast.getTextOfLatestToast());
        tap("墓碑模式");
        assertEquals("disabled", phone("global.cached_apps_freezer"));
        tap("应用休眠");
        assertEquals("1", phone("global.app_standby_enabled"));
        tap("应用休眠");
        assertEquals("0", phone("global.app_standby_enabled"));
        assertEquals("关闭应用休眠执行成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionNothingRuns() throws Exception {
        // With the server's user refusing, checkPermission answers false; since ShizukuClient
        // caches only a true answer, every run asks again and is refused.
        server.userAllows = false;
        start(true);
        runCommand("settings put global k v");
        showTab(R.id.nav_tools);
        tap("激活Tasker");
        assertEquals("没有shizuku权限!", toast(0));
        assertEquals("没有shizuku权限!", toast(1));
        // Neither the typed settings command nor the grant reached the phone files.
        assertNull(phone("global.k"));
        assertNull(phone("grants"));
    }
}
