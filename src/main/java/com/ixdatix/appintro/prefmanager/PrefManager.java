/*
 * Stores one first-launch flag in a private shared-preferences file. The constructor opens the
 * file and a single editor, and both setFirstTimeLaunch and clear reuse that editor and commit
 * synchronously each time.
 */
package com.ixdatix.appintro.prefmanager;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    Context _context;
    int PRIVATE_MODE = 0;
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Shared pref file name
    private static final String PREF_NAME = "VirtualSuDemo-welcome";
    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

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
        // The default of true means a fresh install, or a file emptied by clear, counts as a first
        // launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public  void clear()
    {
        // Removes every key in this preferences file, so isFirstTimeLaunch reports true again
        // afterwards.
        editor.clear();
        editor.commit();

    }
}
