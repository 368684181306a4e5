package com.kongzue.dialogx.interfaces;

public interface c_2<D extends BaseDialog> {
    boolean a();
}
