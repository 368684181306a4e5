/*
 * Lets a dialog act as a LifecycleOwner: the final registry is created with the owner and handed
 * out by getLifecycle.
 */
package com.kongzue.dialogx.interfaces;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class DialogLifecycleOwner<T extends BaseDialog> implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}
