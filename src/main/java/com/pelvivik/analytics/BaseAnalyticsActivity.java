/*
 * Ties the analytics singleton to the activity lifecycle: onCreate registers screen tags and a tag
 * named after the concrete subclass, onStart reports the current screen, and onDestroy removes
 * that tag and the screen tags. The stats callbacks forward to StatsLifecycleHelper.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

import com.config.statistics.BaseStatsActivity;
import stats.StatsLifecycleHelper;

public abstract class BaseAnalyticsActivity extends BaseStatsActivity {

    /**
     * Last tag passed to addTag; onDestroy reads it to know which tag to remove.
     */
    private String currentTag;

    private void removeTag(Context context, String currentTag) {
        this.currentTag = currentTag;
        AppAnalytics.getInstance(this).removeTag(currentTag);
        AppAnalytics.getInstance(this).removeScreenTags(context);
    }

    public void addTag(String currentTag) {
        this.currentTag = currentTag;
        AppAnalytics.getInstance(this).addTag(currentTag);
    }

    public AppAnalytics getAppAnalytics() {
        return AppAnalytics.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppAnalytics.getInstance(this).addScreenTags(this);
        getAppAnalytics();
        // getSimpleName gives the runtime subclass name, so each concrete activity gets its own
        // tag rather than this base class's name.
        addTag(this.getClass().getSimpleName());
    }

    @Override
    public void onCreateStats(Bundle state) {
        StatsLifecycleHelper.init(this, state);
    }

    @Override
    protected void onDestroy() {
        removeTag(this, currentTag);
        super.onDestroy();
    }

    @Override
    public void onDestroyStats() {
        StatsLifecycleHelper.destroy(this);
    }

    @Override
    public void onResumeStats() {
        StatsLifecycleHelper.resume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppAnalytics.getInstance(this).setCurrentScreen(this);
    }
}
