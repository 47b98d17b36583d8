/*
 * Adds statistics tracking to any lifecycle owner by composition instead of inheritance.
 * registerLifecycle stores a context and a bundle, then attaches this object as a lifecycle
 * observer. The create, resume and destroy callbacks forward to the matching StatisticsApi
 * methods, and those drive a StatsSuperClass delegate. The delegate exists only after onCreate has
 * seen a non-null bundle. Until then every StatisticsApi call guards against the null delegate and
 * does nothing, returns null, or returns a fresh empty model.
 */
package com.config.statistics;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.helper.util.Logger;

import e3.StatisticsLevel;
import e3.StatisticsModel;

import g3.StatisticsApi;

public class AppStatistics implements StatisticsApi, DefaultLifecycleObserver {

    /**
     * Delegate that does the real work. It stays null until onCreateStats receives a non-null
     * bundle, and it is replaced by a new instance on each such call.
     */
    private StatisticsApi superClass;

    private Context context;
    private Bundle bundle;

    /**
     * Uses the activity as both the lifecycle source and the context. On a first launch
     * savedInstanceState is null, so no delegate is created and every call below does nothing.
     */
    public void registerLifecycle(AppCompatActivity activity, Bundle savedInstanceState) {
        registerLifecycle(activity.getLifecycle(), activity, savedInstanceState);
    }

    public void registerLifecycle(Lifecycle lifecycle, Context context, Bundle bundle){
        // A null context fails fast with a logged message, because the delegate would later be
        // built from it.
        if(context == null) {
            Logger.logIntegration(AppStatistics.class.getSimpleName(), "registerLifecycle(Context == null)");
            throw new RuntimeException("registerLifecycle(Context == null)");
        }
        // Both fields must be set before addObserver. Adding an observer to a lifecycle already
        // past CREATED replays onCreate at once, and onCreate reads these fields.
        this.context = context;
        this.bundle = bundle;
        lifecycle.addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // Seeds the delegate with the bundle captured at registration, not with anything taken
        // from the owner.
        onCreateStats(bundle);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        onResumeStats();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        onDestroyStats();
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        // Example: with a null bundle, superClass stays null, so getStatistics returns null and
        // getStatisticsModel returns an empty StatisticsModel.
        if (savedInstanceState != null) {
            superClass = new StatsSuperClass(context);
            superClass.onCreateStats(savedInstanceState);
        }
    }

    @Override
    public void onResumeStats() {
        if(superClass!=null)
            superClass.onResumeStats();
    }

    @Override
    public void onDestroyStats() {
        if(superClass!=null)
            superClass.onDestroyStats();
    }

    @Override
    public String getStatistics(boolean isEncoded) {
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
        if(superClass == null)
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
        // Unlike the other getters, this falls back to a new empty model rather than null, so
        // callers always get an object.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    /**
     * Return StatisticsLevel
     */
    public StatisticsLevel getStatisticsLevel(int id, String title) {
        // Builds a level locally without touching the delegate, so it works even when no delegate
        // exists.
        return new StatisticsLevel(id,title);
    }
    /**
     * Shorthand for the encoded variant.
     */
    public String getStatistics(){
        // Encoded output is the default.
        return getStatistics(true);
    }

    /**
     * May return null when no non-null bundle has reached onCreateStats.
     */
    public StatisticsApi getSuperClass() {
        return superClass;
    }
}
