/*
 * Confirmation dialog built on the platform AlertDialog: the public fields hold title, message,
 * button texts and listeners, show builds and shows the dialog, and refreshUI then applies the
 * button texts. The activity comes from BaseDialog's static weak reference and the style from
 * DialogSettings.theme, so both must be set before show. Listeners are read when a button is
 * pressed, not when show runs, so they can be replaced while the dialog is open.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import settings.DialogSettings;

public class ConfirmDialog extends BaseDialog {
    public String title;
    public String message;
    /**
     * The OK text has a default, while cancelButtonText starts null, so the negative button stays
     * hidden unless a text is set.
     */
    public String okButtonText = "确定";
    public String cancelButtonText;
    public OnDialogButtonClickListener<ConfirmDialog> okButtonListener;
    public OnDialogButtonClickListener<ConfirmDialog> cancelButtonListener;
    public AlertDialog dialogView;

    public ConfirmDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Leaves title and message null, so the dialog shows neither unless they are set before show.
     */
    public ConfirmDialog(int i) {
    }

    /**
     * Throws NullPointerException if setActivity was never called or DialogSettings.theme is null.
     */
    public void show() {
        // Each press runs the listener set at the time of the press
        this.dialogView = new AlertDialog.Builder(activity.get(), DialogSettings.theme.dialogThemeResId)
                .setTitle(this.title)
                .setMessage(this.message)
                .setPositiveButton(this.okButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        press(ConfirmDialog.this.okButtonListener);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        press(ConfirmDialog.this.cancelButtonListener);
                    }
                })
                .show();
        // Must come after show, since getButton has no buttons to return before the dialog is
        // created.
        refreshUI();
    }

    // Brings the shown buttons up to date with their texts; a button without text doesn't show
    public void refreshUI() {
        // Can run again after the texts change, as DialogRefreshTask does, but only once show has
        // set dialogView.
        showButton(this.dialogView.getButton(AlertDialog.BUTTON_POSITIVE), this.okButtonText);
        showButton(this.dialogView.getButton(AlertDialog.BUTTON_NEGATIVE), this.cancelButtonText);
    }

    private static void showButton(Button button, String text) {
        button.setText(text);
        // Only null hides a button; an empty string leaves it visible with no label.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void press(OnDialogButtonClickListener<ConfirmDialog> listener) {
        // With no listener a press only closes the dialog, which AlertDialog does after any button
        // click.
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
