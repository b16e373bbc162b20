/*
 * Holds one static SharedPreferences reference that is set once at launch and then used for
 * boolean reads and writes.
 */
package com.valbenia.diary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences, the same store the screens read.
 */
public class AppPreferenceManager {

    /**
     * Null until initializePreferenceManager runs; SplashActivity calls it in onCreate.
     */
    private static SharedPreferences sp;

    public static void initializePreferenceManager(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // commit writes synchronously, so a read that follows sees the value.
        sp.edit().putBoolean(key, value).commit();
    }
}
