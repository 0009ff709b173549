package com.zig;

import android.app.Activity;

/**
 * Small stand-in for an unknown outside SDK (likely an ads library) that no registry serves. It
 * does nothing; it only lets MukyaAct run.
 */
public class ActivityHelper {
    private ActivityHelper() {
    }

    public static void attach(Activity activity) {
    }
}
