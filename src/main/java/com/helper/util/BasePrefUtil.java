/*
 * Reads and writes strings in a private preferences file named after the package with "_helper"
 * appended.
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The helper library's own preferences file.
 */
public class BasePrefUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_helper", Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads back as an empty string, just like a stored empty value.
        return getPreferences(context).getString(key, "");
    }
}
