/*
 * Robolectric tests of the downgrade-install flow. Tapping the tools-tab button must launch an
 * openable GET_CONTENT picker, the picked document Uri must become a file path in a confirmation
 * dialog, and confirming runs the install through the server, whose files and toasts are checked.
 * PathProvider and document() make the platform treat test authorities as real providers, so each
 * kind of document id can be traced to the path it should give.
 */
package com.telnovel.tool;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class InstallApkTest extends StartedApp {
    /** A phone provider giving a file's _data path for a Uri and selection. */
    public static class PathProvider extends ContentProvider {
        public final Map<String, String> paths = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection and each row holds one value, so only a
            // one-column projection such as _data can be answered; an unknown key returns an empty
            // cursor, where moveToFirst finds no row.
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = paths.get(uri + " " + selection + " " + Arrays.toString(selectionArgs));
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * onCreate returning true marks the provider as loaded; the write methods return null or
         * 0, since the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Uri document(String authority, String id) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.packageName = authority;
        info.name = authority;
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addOrUpdateProvider(info);
        // DocumentsContract.isDocumentUri accepts a Uri only if its authority belongs to a
        // provider handling the PROVIDER_INTERFACE intent, so this filter is what makes the built
        // Uri count as a document.
        packageManager.addIntentFilterForProvider(new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        return DocumentsContract.buildDocumentUri(authority, id);
    }

    private void pick(int resultCode, Uri picked) {
        showTab(R.id.nav_tools);
        tap("降级安装APK");
        // Takes the intent the tap started for a result; receiveResult answers it with the given
        // code and data Uri, and idle runs the activity's handling.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertTrue(picker.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        shadowOf(activity).receiveResult(picker.intent, resultCode, new Intent().setData(picked));
        idle();
    }

    @Test
    public void pickedExternalStorageApkIsDowngradeInstalled() throws Exception {
        // The space in the name checks that the path reaches the dialog text intact.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/my app.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk".getBytes());
        start(true);
        // The id primary:Download/my app.apk must map to the external storage directory plus the
        // part after the colon, as the dialog text below checks.
        pick(Activity.RESULT_OK, document("com.android.externalstorage.documents", "primary:Download/my app.apk"));
        assertEquals("即将降级安装APK：" + apk + "\n是否确认？", dialogText());
        press(BUTTON_POSITIVE);
        // The result arrives later, so the test polls until three toasts have been shown and then
        // reads the newest.
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("降级安装APK执行成功！", ShadowToast.getTextOfLatestToast());
        // installed.apk must hold the picked file's content "apk", showing that this file was the
        // one installed.
        assertEquals("apk", phone("installed.apk"));
    }

    @Test
    public void downloadsAndMediaDocumentsBecomeTheirProvidersPaths() throws Exception {
        // Each setupContentProvider call registers a fresh PathProvider under the given authority;
        // its map holds the exact query each document Uri should lead to.
        Robolectric.setupContentProvider(PathProvider.class, "downloads").paths
                .put("content://downloads/public_downloads/42 null null", "/sdcard/Download/missing.apk");
        Map<String, String> media = Robolectric.setupContentProvider(PathProvider.class, "media").paths;
        // An image:7 document maps to the images collection with _id=? and argument 7; msf:9 maps
        // to the files collection with argument 9.
        media.put("content://media/external/images/media _id=? [7]", "/sdcard/DCIM/picture.apk");
        media.put("content://media/external/file _id=? [9]", "/sdcard/Download/msf.apk");
        start(true);
        pick(Activity.RESULT_OK, document("com.android.providers.downloads.documents", "42"));
        assertTrue(dialogText().contains("/sdcard/Download/missing.apk"));
        press(BUTTON_POSITIVE);
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        // missing.apk was never created, so the install fails with exit code 1.
        assertEquals("降级安装APK执行失败\n错误码:1", ShadowToast.getTextOfLatestToast());

        pick(Activity.RESULT_OK, document("com.android.providers.media.documents", "image:7"));
        assertTrue(dialogText().contains("/sdcard/DCIM/picture.apk"));
        // The negative button closes this dialog without installing.
        press(BUTTON_NEGATIVE);
        // A raw: id already carries the path, so no provider entry is set for it.
        pick(Activity.RESULT_OK, document("com.android.providers.downloads.documents", "raw:/sdcard/Download/raw.apk"));
        assertTrue(dialogText().contains("/sdcard/Download/raw.apk"));
        pick(Activity.RESULT_OK, document("com.android.providers.downloads.documents", "msf:9"));
        assertTrue(dialogText().contains("/sdcard/Download/msf.apk"));
        assertEquals("请选择APK文件", ShadowToast.getTextOfLatestToast());
        // None of the four picks installed anything: the first failed and the rest were declined
        // or left unconfirmed.
        assertNull(phone("installed.apk"));
    }

    @Test
    public void cancelledPickDoesNothing() {
        start(true);
        pick(Activity.RESULT_CANCELED, null);
        // A cancelled result, carrying a null Uri, must open no dialog.
        assertNull(dialog());
    }
}
