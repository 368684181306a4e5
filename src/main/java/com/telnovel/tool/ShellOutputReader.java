/*
 * Does for stdout what ShellErrorReader does for stderr: each line of the current shell process is
 * posted as a what 0 message holding a plain String with a newline added, until end of stream,
 * more than 2000 characters in outputBox, or an exception.
 */
package com.telnovel.tool;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ShellOutputReader implements Runnable {

    public final MainActivity activity;

    public ShellOutputReader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activity.shellProcess.getInputStream()))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (activity.outputBox.length() > 2000) {
                    break;
                }
                Message msg = new Message();
                msg.what = 0;
                msg.obj = line.equals("") ? "\n" : line + "\n";
                activity.outputHandler.sendMessage(msg);
            }
        } catch (Exception ignore) {
        }
    }
}
