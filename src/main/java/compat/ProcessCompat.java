/*
 * Calls Process.destroyForcibly, which exists only from API 26 on.
 */
package compat;

import android.annotation.TargetApi;
import android.os.Build;

public final class ProcessCompat {
    @TargetApi(Build.VERSION_CODES.O)
    public static void destroyForcibly(Process process) {
        process.destroyForcibly();
    }
}
