package com.zig;

import android.content.Context;

/**
 * Small stand-in for an unknown outside SDK (likely an ads library) that no registry serves. It
 * does nothing; it only lets MukyaAct run.
 */
public class ZikZak {
    private ZikZak() {
    }

    public static void init(Context context) {
    }
}
