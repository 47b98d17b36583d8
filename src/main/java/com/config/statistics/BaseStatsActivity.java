package com.config.statistics;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import e3.StatisticsLevel;
import e3.StatisticsModel;

import g3.StatisticsApi;

/**
 * Activity base that feeds the launching intent's extras to a StatsSuperClass and forwards
 * lifecycle and stats calls to it.
 */
public class BaseStatsActivity extends AppCompatActivity implements StatisticsApi {

    private StatisticsApi superClass;

    /**
     * Getting activity intent to pass bundle to StatsSuperClass
     */
    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    /**
     * The delegate is built after super.onCreate, so any call made during the superclass's
     * onCreate sees a null delegate and is skipped or returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        superClass = new StatsSuperClass(this);
        // Uses the intent extras, not the saved instance state, so a recreated activity starts
        // from the same extras. getExtras may return null here.
        superClass.onCreateStats(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover calls that arrive before onCreate has assigned the delegate.
        if (superClass != null)
            superClass.onResumeStats();
    }

    @Override
    protected void onDestroy() {
        // The delegate is told after the activity's own teardown has run.
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    public String getStatistics() {
        return getStatistics(true);
    }

    /**
     * These three hooks call the interface defaults and do not reach the delegate. The lifecycle
     * methods above drive the delegate directly.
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
     * Returns null while the delegate is not yet created.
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
     * Never returns null. An empty model stands in before onCreate has run.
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
