/*
 * Reads and writes the config library's settings in a private preference file named after the
 * package plus ".config". Every accessor opens the file through getSharedPreference, so callers
 * never keep a SharedPreferences object. Writes use apply, which returns before the value reaches
 * disk. ConfigManager reads the statistics switch from here on each getData call, and its network
 * limits through getString.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The config library's settings, in its own preference file.
 */
public class ConfigPreferences {

    /**
     * Stored key names; changing one makes values saved under the old name unreadable.
     */
    private static final String LAST_STATS = "last_stats";
    private static final String CONFIG_LEVEL_STATS = "config_level_stats";
    private static final String ENABLE_STATISTICS = "enable_statistics";
    private static final String ENABLE_STATS_IN_UPCOMING_ACTIVITIES = "enable_stats_in_upcoming_activities";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String SYNC_FCM_TOKEN = "sync_fcm_token";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".config", Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // An unset key reads as an empty string, never as null.
        return getSharedPreference(context).getString(key, "");
    }

    public static String getLastStats(Context context) {
        return getString(context, LAST_STATS);
    }

    public static void setLastStats(Context context, String value) {
        setString(context, LAST_STATS, value);
    }

    public static void setConfigLevelStats(Context context, String value) {
        setString(context, CONFIG_LEVEL_STATS, value);
    }

    public static boolean isEnableStatistics(Context context) {
        // Statistics stay off until they are switched on.
        return getSharedPreference(context).getBoolean(ENABLE_STATISTICS, false);
    }

    public static void setEnableStatistics(Context context, boolean value) {
        getSharedPreference(context).edit().putBoolean(ENABLE_STATISTICS, value).apply();
    }

    public static boolean isEnableStatsInUpcomingActivities(Context context) {
        // Unlike statistics, this switch defaults to on.
        return getSharedPreference(context).getBoolean(ENABLE_STATS_IN_UPCOMING_ACTIVITIES, true);
    }

    public static void setEnableStatsInUpcomingActivities(Context context, boolean value) {
        getSharedPreference(context).edit().putBoolean(ENABLE_STATS_IN_UPCOMING_ACTIVITIES, value).apply();
    }

    public static String getFCMToken(Context context) {
        return getString(context, FCM_TOKEN);
    }

    public static void setFCMToken(Context context, String token) {
        setString(context, FCM_TOKEN, token);
    }

    /** Whether the FCM token has reached the server with the user's profile. */
    public static void setSyncFCMToken(Context context, boolean isSynced) {
        getSharedPreference(context).edit().putBoolean(SYNC_FCM_TOKEN, isSynced).apply();
    }
}
