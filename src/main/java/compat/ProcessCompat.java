package compat;

import android.annotation.TargetApi;

public final class ProcessCompat {
    @TargetApi(26)
    public static void destroyForcibly(Process process) {
        process.destroyForcibly();
    }
}
