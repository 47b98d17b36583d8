/*
 * Base activity that gives subclasses the StatisticsApi by delegating to a StatsSuperClass built
 * in onCreate. The activity's own onCreate, onResume and onDestroy call the delegate's create,
 * resume and destroy hooks, seeding it with the launching intent's extras. Every other public
 * StatisticsApi call forwards to the delegate behind a null guard. The three *Stats lifecycle
 * methods on this class instead fall through to the interface defaults and never reach the
 * delegate. Subclasses must let super.onCreate run before making statistics calls, or those calls
 * return null or do nothing.
 */
package com.config.statistics;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import e3.StatisticsLevel;
import e3.StatisticsModel;

import g3.StatisticsApi;

public class BaseStatsActivity extends AppCompatActivity implements StatisticsApi {

    /**
     * Assigned in onCreate. Before that, getters return null (or an empty model) and mutators are
     * ignored.
     */
    private StatisticsApi superClass;

    /**
     * Getting activity intent to pass bundle to StatsSuperClass
     */
    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform onCreate runs first, then the delegate is built with this activity as its
        // context.
        super.onCreate(savedInstanceState);
        superClass = new StatsSuperClass(this);
        // Intent extras, not savedInstanceState, seed the delegate. Intent.getExtras yields null
        // when the intent carries no extras, and that null is passed through as is.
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
        // The delegate's destroy hook runs after the platform teardown has completed.
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    public String getStatistics() {
        return getStatistics(true);
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        // Calls the interface default, not the delegate. Invoking this manually does not re-seed
        // the delegate, which is driven only from the activity callbacks above.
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
        // Returns null rather than an empty string when no delegate exists.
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
        // Returns a fresh empty model, never null, when no delegate exists.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    /**
     * Return StatisticsLevel
     */
    public StatisticsLevel getStatisticsLevel(int id, String title) {
        // Plain factory that records nothing. Pass the result to addStatistics or a similar method
        // to register it.
        return new StatisticsLevel(id,title);
    }

    /**
     * May return null when called before onCreate.
     */
    public StatisticsApi getSuperClass() {
        return superClass;
    }
}
