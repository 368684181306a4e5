package binder;

import android.os.RemoteException;

// The Shizuku server's binder, which the Shizuku manager hands to the app
public interface ShizukuService {
    boolean checkPermission() throws RemoteException;

    void requestPermission() throws RemoteException;

    Process newProcess(String[] cmd) throws RemoteException;
}
