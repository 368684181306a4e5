/*
 * Robolectric tests of the app's alert dialogs as a user meets them: the privacy prompt on a first
 * start, the notes and privacy texts on the info tab, and the recovery-reboot confirmation on the
 * tools tab. Each is judged by button labels, message text, the saved preference or the files the
 * server writes. The last test runs ScreenshotRefreshTask directly on a view that has been laid
 * out by hand.
 */
package com.telnovel.tool;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;

import com.kongzue.dialogx.util.views.ActivityScreenShotImageView;

import dialog.screenshot.ScreenshotRefreshTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogsTest extends StartedApp {
    /**
     * Gives null for a hidden button, so a test can show a button is absent with assertNull.
     */
    private static String button(int which) {
        Button button = dialog().getButton(which);
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : null;
    }

    /**
     * Null until the privacy prompt is agreed to.
     */
    private String agreed() {
        return activity.getSharedPreferences("onClick", 0).getString("ysxy", null);
    }

    @Test
    public void agreeingToThePrivacyDialogSavesItForLaterStarts() {
        start(false);
        assertEquals("同意并继续", button(BUTTON_POSITIVE));
        assertEquals("拒绝", button(BUTTON_NEGATIVE));
        press(BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertEquals("ok", agreed());
        // Clears Robolectric's record of dialogs, so the null below means the second start opened
        // none, rather than finding the old one.
        ShadowAlertDialog.reset();
        start(false);
        assertNull(dialog());
    }

    @Test
    public void refusingThePrivacyDialogFinishes() {
        start(false);
        press(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(agreed());
    }

    @Test
    public void notesAndPrivacyDialogsShowTheirTextsAndCloseOnOk() {
        start(true);
        showTab(R.id.nav_info);
        tap("其他说明");
        assertTrue(dialogText().contains("纯新手，第一次开发APK"));
        assertEquals("确定", button(BUTTON_POSITIVE));
        // The notes dialog has no cancel button, so button() reports it hidden.
        assertNull(button(BUTTON_NEGATIVE));
        press(BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        tap("隐私协议");
        assertTrue(dialogText().contains("使用本软件默认同意上述协议"));
    }

    @Test
    public void recoveryRebootIsSentOnlyOnOk() throws Exception {
        start(true);
        showTab(R.id.nav_tools);
        tap("重启到recovery");
        // Cancelling closes the dialog without either button listener, so no powerctl value may be
        // written.
        dialog().cancel();
        assertNull(phone("prop.sys.powerctl"));
        tap("重启到recovery");
        press(BUTTON_POSITIVE);
        assertEquals("reboot,recovery", phone("prop.sys.powerctl"));
    }

    @Test
    public void screenshotTaskDrawsTheViewIntoTheImageView() {
        start(true);
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        // Laying out the view by hand gives it a 40 by 20 size with no parent, and the bitmap
        // takes that size; pixel (5,5) lies inside, so it must be the red background.
        view.layout(0, 0, 40, 20);
        ActivityScreenShotImageView imageView = new ActivityScreenShotImageView(activity);
        new ScreenshotRefreshTask(imageView, view).run();
        Bitmap picture = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(40, picture.getWidth());
        assertEquals(Color.RED, picture.getPixel(5, 5));
        assertTrue(imageView.screenshotTaken);
    }
}
