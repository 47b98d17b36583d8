/*
 * Static entry points over stored statistics: parsing raw JSON, reading the stored string,
 * clearing through LastStats, and switching stats off for upcoming activities.
 */
package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigPreferences;

import e3.StatisticsModel;

import g3.StatisticsSerializer;

public class StatsManager {

    /**
     * Converting statsJson to StatisticsModel
     */
    public static StatisticsModel parseStats(String statsJson){
        // Unlike LastStats.getLastStats, this returns the parse result as is, with no empty-model
        // fallback.
        return StatisticsSerializer.fromJson(statsJson);
    }

    /**
     * Return app level stats
     */
    public static String getAppLevelStats(Context context) {
        return ConfigPreferences.getLastStats(context);
    }

    /**
     * Removing app level stats
     */
    public static void clear(Context context) {
        LastStats.clear(context);
    }

    public static void disableStatsInUpcomingActivities(Context context) {
        // Writes false. LastStats.clear later writes true back.
        ConfigPreferences.setEnableStatsInUpcomingActivities(context, false);
    }
}
