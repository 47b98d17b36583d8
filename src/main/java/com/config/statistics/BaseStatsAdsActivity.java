package com.config.statistics;

import android.os.Bundle;

import com.midanix.AdsActivity;

import e3.StatisticsLevel;
import e3.StatisticsModel;

import g3.StatisticsApi;

/**
 * Same delegation as BaseStatsActivity, built on AdsActivity.
 */
public class BaseStatsAdsActivity extends AdsActivity implements StatisticsApi {

    private StatisticsApi superClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate exists only after the ads superclass's onCreate has returned. Earlier calls
        // see null.
        super.onCreate(savedInstanceState);
        superClass = new StatsSuperClass(this);
        // Stats are seeded from the intent extras, which may be null, not from the saved state.
        superClass.onCreateStats(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (superClass != null)
            superClass.onResumeStats();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    public String getStatistics() {
        return getStatistics(true);
    }

    /**
     * These hooks use the interface defaults. The delegate is driven only from the activity
     * lifecycle methods.
     */
    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        StatisticsApi.super.onCreateStats(savedInstanceState);
    }

    @Override
    public void onResumeStats() {
        StatisticsApi.super.onResumeStats();
    }

    @Override
    public void onDestroyStats() {
        StatisticsApi.super.onDestroyStats();
    }

    /**
     * Returns null while there is no delegate.
     */
    @Override
    public String getStatistics(boolean maintainState) {
        if(superClass==null)
            return null;
        return superClass.getStatistics(maintainState);
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel levels, String lastStats) {
        if (superClass == null)
            return null;
        return superClass.getStatisticsWithoutMaintainState(levels, lastStats);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel levels, String lastStats) {
        if (superClass == null)
            return null;
        return superClass.getStatisticsWithoutMaintainStateModel(levels, lastStats);
    }

    @Override
    public void addMoreDetails(StatisticsModel statisticsModel) {
        if(superClass != null)
            superClass.addMoreDetails(statisticsModel);
    }

    @Override
    public void addStatistics(StatisticsLevel levels) {
        if(superClass!=null)
            superClass.addStatistics(levels);
    }

    @Override
    public void addStatistics(StatisticsLevel levels, String pathLevel) {
        if(superClass!=null)
            superClass.addStatistics(levels, pathLevel);
    }

    @Override
    public void addStatisticsContent(StatisticsLevel addNewContent) {
        if(superClass!=null)
            superClass.addStatisticsContent(addNewContent);
    }

    @Override
    public void addNewStatistics(StatisticsLevel levels) {
        if(superClass!=null)
            superClass.addNewStatistics(levels);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel levels, String focusedStat, StatisticsLevel... hideLevels) {
        if (superClass == null)
            return null;
        return superClass.getStatisticsWithoutMaintainStateModel(levels, focusedStat, hideLevels);
    }

    @Override
    public void removeLastStatistics() {
        if(superClass!=null)
            superClass.removeLastStatistics();
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean enable) {
        if(superClass!=null)
            superClass.disableStatsInUpcomingActivities(enable);
    }

    @Override
    public void setDisableOnResumeMethod() {
        if(superClass!=null)
            superClass.setDisableOnResumeMethod();
    }

    @Override
    public void setEnableOnDestroyMethod() {
        if(superClass!=null)
            superClass.setEnableOnDestroyMethod();
    }

    /**
     * Gives an empty model instead of null before onCreate has run.
     */
    @Override
    public StatisticsModel getStatisticsModel() {
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    /**
     * Return StatisticsLevel
     */
    public StatisticsLevel getStatisticsLevel(int page, String statisticsName) {
        return new StatisticsLevel(page,statisticsName);
    }

    /**
     * Null before onCreate.
     */
    public StatisticsApi getSuperClass() {
        return superClass;
    }

}
