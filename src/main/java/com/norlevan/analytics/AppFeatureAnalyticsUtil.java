/*
 * Wraps a FirebaseAnalytics instance, obtained once from the constructor's Context, to log events
 * and set user properties.
 */
package com.norlevan.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppFeatureAnalyticsUtil {

    private final FirebaseAnalytics mFirebaseAnalytics;


    /**
     * The constructor is package-private, so only classes in this package can create the wrapper.
     */
    AppFeatureAnalyticsUtil(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendEvent(String eventName, Bundle bundle) {

        // An event whose bundle is null is dropped without being logged.
        if (mFirebaseAnalytics != null && bundle != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }

    public void setUserProperty(String key, String value) {

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(key, value);
        }

    }


}
