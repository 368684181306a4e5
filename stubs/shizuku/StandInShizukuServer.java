package shizuku;

import android.os.RemoteException;

import binder.ShizukuService;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the phone's Shizuku server: runs each command in a local sh, with the phone's own commands
 * (stubs/phone) first on its PATH; they keep the phone's state in the folder given here.
 */
public class StandInShizukuServer implements ShizukuService {
    public final File phoneData;
    public boolean allowed;
    // What the user answers in Shizuku's permission dialog
    public boolean userAllows = true;

    public StandInShizukuServer(File phoneData) {
        this.phoneData = phoneData;
        // The phone's /data/local/tmp exists on the stand-in phone
        new File("/data/local/tmp").mkdirs();
    }

    @Override
    public boolean checkPermission() {
        return allowed;
    }

    @Override
    public void requestPermission() {
        allowed = userAllows;
    }

    @Override
    public Process newProcess(String[] cmd) throws RemoteException {
        ProcessBuilder builder = new ProcessBuilder(cmd);
        builder.environment().put("PATH", new File("stubs/phone").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        builder.environment().put("PHONE_DATA", phoneData.getAbsolutePath());
        try {
            return builder.start();
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
    }
}
