/*
 * Callback run on a back press that answers with a boolean.
 */
package com.kongzue.dialogx.interfaces;

public interface OnBackPressedListener<D extends BaseDialog> {
    boolean onBackPressed();
}
