/*
 * Runnable that calls refreshUI on its dialog, which must already be shown.
 */
package dialog;

public final class DialogRefreshTask implements Runnable {
    public final ConfirmDialog dialog;

    public DialogRefreshTask(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void run() {
        this.dialog.refreshUI();
    }
}
