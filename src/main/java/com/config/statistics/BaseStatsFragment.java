/*
 * Fragment base class that tracks statistics through a StatsSuperClass delegate. The delegate is
 * created in onCreate using the host activity as context and the fragment arguments as seed data.
 * onResume and onDestroy then drive the delegate in that order. StatisticsApi calls forward to the
 * delegate when it exists, while the *Stats hook methods here use the interface defaults and
 * bypass it. Work before super.onCreate gets null results or no effect.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import e3.StatisticsLevel;
import e3.StatisticsModel;

import g3.StatisticsApi;

public class BaseStatsFragment extends Fragment implements StatisticsApi {

    /**
     * Null until the fragment's onCreate runs.
     */
    private StatisticsApi superClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity returns the host activity
        // as the delegate's context.
        superClass = new StatsSuperClass(getActivity());
        // Fragment arguments, not savedInstanceState, seed the delegate. This is null when no
        // arguments were set.
        superClass.onCreateStats(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (superClass != null)
            superClass.onResumeStats();
    }

    @Override
    public void onDestroy() {
        // Runs on fragment destruction, not when only its view is destroyed.
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    public String getStatistics() {
        return getStatistics(true);
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        // Interface default, not the delegate. Calling it manually does not reinitialise
        // statistics.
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
        if(superClass==null)
            return null;
        // Null when no delegate exists, otherwise the delegate's string in the requested form.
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
        // Passes the varargs array straight through; with no extra levels it is empty, not null.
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
        // Never null: an empty model stands in when there is no delegate.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    /**
     * Return StatisticsLevel
     */
    public StatisticsLevel getStatisticsLevel(int id, String title) {
        // Pure factory that keeps no reference to the level.
        return new StatisticsLevel(id,title);
    }

    /**
     * Null until onCreate has run.
     */
    public StatisticsApi getSuperClass() {
        return superClass;
    }

}
