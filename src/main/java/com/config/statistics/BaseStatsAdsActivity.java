/*
 * Gives activities built on AdsActivity the same statistics behaviour. A StatsSuperClass delegate
 * is created in onCreate from this activity and the intent extras, then resumed and destroyed from
 * the matching lifecycle callbacks. Public StatisticsApi methods forward to that delegate behind
 * null checks. The *Stats hook methods on this class resolve to the interface defaults instead, so
 * only the lifecycle callbacks reach the delegate. Statistics calls made before super.onCreate
 * completes find no delegate and return null or are ignored.
 */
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

    /**
     * Null until onCreate runs; each getter and mutator below checks it first.
     */
    private StatisticsApi superClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AdsActivity's own setup finishes before the delegate is built.
        super.onCreate(savedInstanceState);
        superClass = new StatsSuperClass(this);
        // Extras from the launching intent seed the delegate. When the intent has no extras this
        // passes null.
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
        // Teardown order: AdsActivity cleans up first, then the delegate's destroy hook runs.
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    public String getStatistics() {
        return getStatistics(true);
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        // Interface default only. This does not touch the delegate, so calling it again does not
        // restart statistics for this screen.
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

    @Override
    public String getStatistics(boolean isEncoded) {
        // Returns null, not an empty string, when the delegate is missing.
        if(superClass==null)
            return null;
        return superClass.getStatistics(isEncoded);
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String type) {
        if (superClass == null)
            return null;
        return superClass.getStatisticsWithoutMaintainState(statisticsLevel, type);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String type) {
        if (superClass == null)
            return null;
        return superClass.getStatisticsWithoutMaintainStateModel(statisticsLevel, type);
    }

    @Override
    public void addMoreDetails(StatisticsModel statisticsModel) {
        if(superClass != null)
            superClass.addMoreDetails(statisticsModel);
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel) {
        if(superClass!=null)
            superClass.addStatistics(statisticsLevel);
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel, String type) {
        if(superClass!=null)
            superClass.addStatistics(statisticsLevel, type);
    }

    @Override
    public void addStatisticsContent(StatisticsLevel statisticsLevel) {
        if(superClass!=null)
            superClass.addStatisticsContent(statisticsLevel);
    }

    @Override
    public void addNewStatistics(StatisticsLevel statisticsLevel) {
        if(superClass!=null)
            superClass.addNewStatistics(statisticsLevel);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String type, StatisticsLevel... statisticsList) {
        if (superClass == null)
            return null;
        // The varargs array is handed to the delegate unchanged. No items gives an empty array,
        // not null.
        return superClass.getStatisticsWithoutMaintainStateModel(statisticsLevel, type, statisticsList);
    }

    @Override
    public void removeLastStatistics() {
        if(superClass!=null)
            superClass.removeLastStatistics();
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        if(superClass!=null)
            superClass.disableStatsInUpcomingActivities(disable);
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

    @Override
    public StatisticsModel getStatisticsModel() {
        // Falls back to a new empty model instead of null when no delegate exists.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    /**
     * Return StatisticsLevel
     */
    public StatisticsLevel getStatisticsLevel(int id, String title) {
        // Only constructs the level; nothing is stored until it is passed to an add method.
        return new StatisticsLevel(id,title);
    }

    /**
     * Null before onCreate; otherwise the delegate created there.
     */
    public StatisticsApi getSuperClass() {
        return superClass;
    }

}
