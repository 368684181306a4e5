package com.kongzue.dialogx.interfaces;

import dialog.ConfirmDialog;

public interface b_2<D extends BaseDialog> {
    void a(ConfirmDialog dialog);
}
