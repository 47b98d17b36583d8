/*
 * Stores the most recent statistics model as JSON through ConfigPreferences, and resets all stored
 * statistics state.
 */
package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;

import e3.StatisticsModel;

import g3.StatisticsSerializer;

public class LastStats {

    /**
     * Parses the stored last stats, or returns an empty model if none can be parsed.
     */
    public static StatisticsModel getLastStats(Context context) {
        // Reads the stored JSON and deserializes it. A null result is replaced below, so callers
        // never receive null.
        StatisticsModel lastStats = StatisticsSerializer.fromJson(ConfigPreferences.getLastStats(context));

        if(lastStats==null)
            lastStats = new StatisticsModel();
        return lastStats;
    }

    public static void setLastStats(Context context, StatisticsModel lastStats) {
        ConfigPreferences.setLastStats(context,
                StatisticsSerializer.toJson(lastStats));
    }


    public static void clear(Context context){
        // Empties both stored strings and re-enables stats for upcoming activities. The config
        // manager's app-level buffer is cleared only when that singleton exists.
        ConfigPreferences.setLastStats(context, "");
        ConfigPreferences.setConfigLevelStats(context, "");
        ConfigPreferences.setEnableStatsInUpcomingActivities(context, true);
        if (ConfigManager.getInstance() != null)
            ConfigManager.getInstance().clearAppLevelStatsBuffer();
    }

}
