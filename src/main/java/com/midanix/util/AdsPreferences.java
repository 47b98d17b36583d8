/*
 * Static helpers that read and write the ads settings in one private SharedPreferences file, whose
 * handle is cached in a static field on first use. Every setter does nothing and every getter
 * returns its default when the context is null. Writes use commit, so each one is written to disk
 * before the call returns.
 */
package com.midanix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPreferences {

    private static SharedPreferences sharedPreferences;

    public static final String ADS_ENABLED = "ads_enabled";
    public static final String FB_ADS_ENABLED = "fb_ads_enabled";
    public static final String ADS_METADATA = "ads_metadata";

    public static void setAdsEnabled(Context context, boolean enabled) {
        setBoolean(context, ADS_ENABLED, enabled);
    }

    public static boolean isAdsEnabled(Context context) {
        // Defaults to true, so ads are on until a false value is saved.
        return getBoolean(context, ADS_ENABLED, true);
    }

    public static void setAdsEnabledFB(Context context, boolean enabled) {
        setBoolean(context, FB_ADS_ENABLED, enabled);
    }

    public static boolean isAdsEnabledFB(Context context) {
        // Defaults to false, unlike the general flag.
        return getBoolean(context, FB_ADS_ENABLED, false);
    }

    public static void setAdsAdsMetadata(Context context, String metadata) {
        setString(context, ADS_METADATA, metadata);
    }

    public static String getAdsMetadata(Context context) {
        // Returns an empty string when nothing is saved, which AdsMetadataUtil treats as no
        // metadata.
        return getString(context, ADS_METADATA, "");
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getDefaultSharedPref(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        } else {
            return getDefaultSharedPref(context).getBoolean(key, defaultValue);
        }
    }

    public static void setString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getDefaultSharedPref(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        } else {
            return getDefaultSharedPref(context).getString(key, defaultValue);
        }
    }

    /**
     * The first non-null context fixes the file for the process; later contexts are ignored, and a
     * null context before that returns null.
     */
    public static SharedPreferences getDefaultSharedPref(Context context) {

        if (sharedPreferences == null && context != null) {
            // For package com.example.app the file is com.example.app.ads.sdk.
            String name = context.getPackageName() + ".ads.sdk";
            sharedPreferences = context.getSharedPreferences((name), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

}
