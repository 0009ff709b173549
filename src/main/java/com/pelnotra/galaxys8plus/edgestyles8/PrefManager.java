/*
 * Keeps one first-launch flag in a private shared-preferences file. The constructor opens the file
 * and a single editor, which the setter reuses and commits at once; reads go straight to the
 * preferences object.
 */
package com.pelnotra.galaxys8plus.edgestyles8;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "fourhorsemen";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "FirstTimeLaunching";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install with nothing stored counts as a first launch until
        // setFirstTimeLaunch(false) has been committed.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
