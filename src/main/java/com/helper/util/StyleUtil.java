package com.helper.util;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class StyleUtil {

    /**
     * The given colour in day mode, black in night mode.
     */
    public static void setStatusBarColor(Activity activity, boolean isDayMode, int colorRes) {
        // A null activity does nothing; colorRes is resolved only in day mode.
        if (activity != null) {
            activity.getWindow().setStatusBarColor(isDayMode ? ContextCompat.getColor(activity, colorRes) : Color.BLACK);
        }
    }
}
