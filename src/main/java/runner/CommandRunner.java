/*
 * Blocks in waitFor and join, so it is meant for a background thread; view changes go through
 * runOnUiThread. It reads the binder and permission cache from ShizukuClient, starts sh, feeds it
 * the typed text, and lets two reader threads handle the output. Every caught failure ends the
 * same way as success, with the run button restored.
 */
package runner;

import android.graphics.Color;
import android.os.Build;

import binder.ShizukuService;

import com.telnovel.tool.MainActivity;
import com.telnovel.tool.ShellErrorReader;
import com.telnovel.tool.ShellOutputReader;

import compat.ProcessCompat;

import java.io.OutputStream;

import remote.RemoteShellProcess;
import remote.ShizukuClient;

// Runs the typed command through Shizuku while its output reaches the output box, then gives the run button back
public final class CommandRunner implements Runnable {
    public final MainActivity activity;

    /**
     * The int argument is not read; only the activity is kept.
     */
    public CommandRunner(MainActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            ShizukuService service = ShizukuClient.service;
            if (service == null) {
                // Caught below like any other failure, so a missing binder only prints a stack
                // trace and still re-enables the button.
                throw new IllegalStateException("binder haven't been received");
            }
            // The service is asked only while the cached flag is false; a true answer is stored
            // and skips the binder call on later runs, while a false answer is asked again next
            // time.
            if (!ShizukuClient.permissionGranted && !(ShizukuClient.permissionGranted = service.checkPermission())) {
                activity.showToast("没有shizuku权限!");
            } else {
                // Stored on the activity before the readers start, since they are given the
                // activity rather than the process.
                activity.shellProcess = new RemoteShellProcess(service.newProcess(new String[]{"sh"}));
                Thread outputThread = new Thread(new ShellOutputReader(activity));
                Thread errorThread = new Thread(new ShellErrorReader(activity));
                outputThread.start();
                errorThread.start();
                OutputStream outputStream = activity.shellProcess.getOutputStream();
                // Example: typing ls writes "ls\nexit\n"; exit makes sh quit after the command,
                // and closing stdin next gives it end of input as well.
                outputStream.write((activity.commandInput.getText() + "\nexit\n").getBytes());
                outputStream.close();
                // Waiting for sh and then joining both readers lets them finish before the process
                // is destroyed and the button comes back.
                activity.shellProcess.waitFor();
                outputThread.join();
                errorThread.join();
                // On a RemoteShellProcess both branches end in its forwarding destroy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ProcessCompat.destroyForcibly(activity.shellProcess);
                } else {
                    activity.shellProcess.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success, a refused permission or a caught exception alike.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.runButton.setEnabled(true);
                activity.runButton.setText("运行");
                activity.runButton.setTextColor(Color.WHITE);
            }
        });
    }
}
