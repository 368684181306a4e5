/*
 * main runs Start through JUnitCore, prints each failure's trace to stderr and exits with 0 only
 * on success. Start resolves the launcher activity, idles the main looper so startup posts run,
 * then prints the window and any dialog still showing.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import remote.ShizukuClient;
import shizuku.StandInShizukuServer;

/**
 * Stand-in for the phone's launcher, with Robolectric as the app's host: starts the manifest's launcher activity
 * with the stand-in Shizuku server handed in, and prints the text of each visible view and of an open dialog.
 */
public class Launcher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            ShizukuClient.service = new StandInShizukuServer(Files.createTempDirectory("phone").toFile());
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + info.activityInfo.name);
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    static void print(View view) {
        if (view.isShown() && view instanceof TextView) {
            TextView textView = (TextView) view;
            System.out.println(textView.length() > 0 ? textView.getText() : "(" + textView.getHint() + ")");
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
