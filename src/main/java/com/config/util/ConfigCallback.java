/*
 * Groups two callback interfaces: an action with an error hook, and a source of stats data.
 */
package com.config.util;

public interface ConfigCallback {

    interface Callable {
        void onCall();
        void onException(Throwable t);
    }

    interface StatsDataListener{
        void clear();
        boolean isDataAvailable();
        String getFinalStatsData();
    }
}
