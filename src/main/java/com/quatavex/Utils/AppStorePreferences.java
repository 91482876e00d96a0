/*
 * Opens the same private preferences file on every call and reads or writes one int or string.
 * Utility keeps the saved profile in this file under "user_profile", so writing that key here
 * replaces the profile. Writes use apply(): the in-memory values change at once and the disk write
 * happens later.
 */
package com.quatavex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "sharepreference" file (Constant.SharePref).
 */
public class AppStorePreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.SharePref, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // An absent key reads as 0, so a missing key cannot be told apart from a stored 0.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Null when the key is absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, as SharedPreferences.Editor.putString does.
        prefs(context).edit().putString(key, value).apply();
    }
}
