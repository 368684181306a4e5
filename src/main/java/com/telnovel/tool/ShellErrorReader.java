/*
 * Reads the current shell process's stderr line by line on its own thread and posts each line to
 * the activity's handler as a what 1 message, colored red so ConsoleHandler keeps the color.
 * Reading ends at end of stream, once outputBox holds more than 2000 characters, or on any
 * exception, which is swallowed.
 */
package com.telnovel.tool;

import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ShellErrorReader implements Runnable {

    public final MainActivity activity;

    public ShellErrorReader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activity.shellProcess.getErrorStream()))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // The length check reads outputBox from this worker thread; at 2001 characters the
                // loop quits and the rest of stderr stays unread.
                if (activity.outputBox.length() > 2000) {
                    break;
                }
                Message msg = new Message();
                msg.what = 1;
                // Empty lines are sent as an uncolored newline, and other lines get a red span
                // covering the text and its newline.
                if (line.equals("")) {
                    msg.obj = new SpannableString("\n");
                } else {
                    SpannableString content = new SpannableString(line + "\n");
                    content.setSpan(new ForegroundColorSpan(Color.RED), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msg.obj = content;
                }
                activity.outputHandler.sendMessage(msg);
            }
        } catch (Exception ignore) {
        }
    }
}
