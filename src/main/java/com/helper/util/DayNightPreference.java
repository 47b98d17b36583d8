/*
 * Switches the app-wide default night mode on or off and reports whether it is day; any mode other
 * than forced night, including follow-system, counts as day.
 */
package com.helper.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Day or night theme for the whole app.
 */
public class DayNightPreference {

    public static void setNightMode(Context context, boolean isNightMode) {
        AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }
}
