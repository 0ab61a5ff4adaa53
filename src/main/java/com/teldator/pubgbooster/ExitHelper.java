package com.teldator.pubgbooster;

import android.os.Process;

/**
 * Leaves the app by ending its own process.
 */
public class ExitHelper {

    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
