/*
 * Reads and writes string settings in one private preferences file, always opened through the
 * application context so any Context passed in reaches the same file.
 */
package com.belvono.robot.ble;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one preferences file. A key never saved reads as "".
 */
public class PreferencesUtils {

    private static final String NAME = "robot_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        // apply saves to disk in the background, but get sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
