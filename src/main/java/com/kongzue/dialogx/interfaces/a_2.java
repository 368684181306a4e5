package com.kongzue.dialogx.interfaces;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class a_2<T extends BaseDialog> implements LifecycleOwner {
    public final LifecycleRegistry c = new LifecycleRegistry(this);

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.c;
    }
}
