/*
 * Keeps a single analytics object for the app and sends the in-app review launch event, with its
 * status, through the base class's sendEvent.
 */
package com.norlevan.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * The update/rating library's analytics events, one instance for the app.
 */
public class AppFeatureAnalytics extends AppFeatureAnalyticsUtil {

    private static AppFeatureAnalytics instance;

    private AppFeatureAnalytics(Activity activity) {
        // The application context outlives the activity, so the singleton never holds the activity
        // itself.
        super(activity.getApplicationContext());
    }

    /**
     * Only the first caller's activity is used; later calls get the same instance whatever
     * activity they pass.
     */
    public static AppFeatureAnalytics getInstance(Activity activity) {
        if (instance == null) {
            instance = new AppFeatureAnalytics(activity);
        }
        return instance;
    }

    public void onLaunchInAppReview(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        // The event is named "launch_in_app_review" and carries the given status under "status".
        sendEvent("launch_in_app_review", bundle);
    }
}
