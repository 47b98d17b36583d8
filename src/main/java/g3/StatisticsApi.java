/*
 * Declares the statistics calls a screen takes part in: three lifecycle hooks, and methods that
 * build, extend, trim and read the breadcrumb model, either as JSON text or as a StatisticsModel.
 */
package g3;

import android.os.Bundle;

import e3.StatisticsLevel;
import e3.StatisticsModel;

/**
 * The statistics calls of a screen: StatsSuperClass does the work, and the screen bases hand them
 * on to it.
 */
public interface StatisticsApi {

    /**
     * The lifecycle hooks are empty defaults, so an implementing class overrides only the ones it
     * uses.
     */
    default void onCreateStats(Bundle savedInstanceState) {
    }

    default void onResumeStats() {
    }

    default void onDestroyStats() {
    }

    String getStatistics(boolean isEncoded);

    String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String type);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String type);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String type, StatisticsLevel... statisticsList);

    void addMoreDetails(StatisticsModel model);

    void addStatistics(StatisticsLevel statisticsLevel);

    void addStatistics(StatisticsLevel statisticsLevel, String type);

    void addStatisticsContent(StatisticsLevel statisticsLevel);

    void addNewStatistics(StatisticsLevel statisticsLevel);

    void removeLastStatistics();

    void disableStatsInUpcomingActivities(boolean disable);

    void setDisableOnResumeMethod();

    void setEnableOnDestroyMethod();

    StatisticsModel getStatisticsModel();
}
