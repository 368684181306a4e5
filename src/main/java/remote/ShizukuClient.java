/*
 * Static state for the whole app: the service binder and a cached permission flag.
 */
package remote;

import binder.ShizukuService;

public final class ShizukuClient {
    public static ShizukuService service;
    public static boolean permissionGranted;
}
