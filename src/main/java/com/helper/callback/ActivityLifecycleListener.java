/*
 * Lifecycle listener whose only abstract method is onActivityCreated, so it can be written as a
 * lambda; every other callback does nothing unless overridden.
 */
package com.helper.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Application.ActivityLifecycleCallbacks with every method but onActivityCreated optional.
 */
public interface ActivityLifecycleListener {

    /**
     * The observer runs this after it has recorded the activity as current, when tracking is on.
     */
    void onActivityCreated(Activity activity, Bundle bundle);

    default void onActivityPreCreated(Activity activity, Bundle bundle) {
    }

    default void onActivityPostCreated(Activity activity, Bundle bundle) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
