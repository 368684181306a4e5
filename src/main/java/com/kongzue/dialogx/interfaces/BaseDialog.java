package com.kongzue.dialogx.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class BaseDialog {
    // The activity that dialogs show in
    public static WeakReference<Activity> activity;

    public static void setActivity(Activity ownActivity) {
        activity = new WeakReference<>(ownActivity);
    }

    // Runs the runnable on the main thread
    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
