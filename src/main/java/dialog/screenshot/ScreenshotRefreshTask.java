/*
 * Captures the given view into the screenshot image view, then sets screenshotTaken, so the flag
 * turns true only after screenshot has returned.
 */
package dialog.screenshot;

import android.view.View;

import com.kongzue.dialogx.util.views.ActivityScreenShotImageView;

public final class ScreenshotRefreshTask implements Runnable {
    public final ActivityScreenShotImageView imageView;
    public final View view;

    public ScreenshotRefreshTask(ActivityScreenShotImageView imageView, View view) {
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public final void run() {
        this.imageView.screenshot(this.view);
        this.imageView.screenshotTaken = true;
    }
}
