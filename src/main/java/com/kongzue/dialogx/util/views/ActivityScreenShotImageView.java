/*
 * Image view that shows a still copy of another view.
 */
package com.kongzue.dialogx.util.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

public class ActivityScreenShotImageView extends ImageView {
    // Whether the screenshot was taken
    public boolean screenshotTaken;

    public ActivityScreenShotImageView(Context context) {
        super(context);
    }

    // Draws the view into this image view
    public void screenshot(View view) {
        // The size comes from the view's last layout, so a view not yet laid out has zero size and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        setImageBitmap(bitmap);
    }
}
