/*
 * Callback that receives the ConfirmDialog whose button was pressed.
 */
package com.kongzue.dialogx.interfaces;

import dialog.ConfirmDialog;

public interface OnDialogButtonClickListener<D extends BaseDialog> {
    void onClick(ConfirmDialog dialog);
}
