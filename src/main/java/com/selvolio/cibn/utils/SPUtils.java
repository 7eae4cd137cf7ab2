/*
 * Reads and writes strings in the app's default SharedPreferences, and clears a preferences object
 * passed in.
 */
package com.selvolio.cibn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Strings in the default SharedPreferences (cleared at logout).
 */
public class SPUtils {

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * The context argument is unused; only the preferences object passed in is cleared.
     */
    public static void clearPreference(Context context, SharedPreferences p) {
        p.edit().clear().commit();
    }
}
