/*
 * Writes debug messages under one fixed tag, and statistics under that tag with a "-Stats" suffix
 * as "tag : message".
 */
package com.config.util;

import android.util.Log;

public class Logger {

    public static final String TAG = "ConfigManager";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void stats(String tag, String message) {
        Log.d(TAG + "-Stats", tag + " : " + message);
    }
}
