/*
 * Forwards each activity lifecycle callback from the Application to the listeners stored in
 * HelperClass. When an activity is created or resumed it is also recorded in HelperClass as the
 * front activity, if HelperClass allows tracking. The listener map is copied before every
 * dispatch, so a listener may add or remove listeners during a callback. When an activity is
 * destroyed, the record is cleared only if it holds that same activity. register must run before
 * any events can arrive.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.helper.base.HelperClass;
import com.helper.callback.ActivityLifecycleListener;

/**
 * Registered once in the Application: keeps the activity now in front and hands every
 * lifecycle event to the listeners added through BaseApplication.addActivityLifecycleListener.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleObserver instance;
    private Application application;

    public static ActivityLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleObserver();
        }
        return instance;
    }

    public void register(Application application) {
        // Comparing with the last application registers the callbacks only once for the same
        // Application, however often register is called.
        if (this.application != application) {
            application.registerActivityLifecycleCallbacks(this);
            this.application = application;
        }
    }

    public Activity getCurrentActivity() {
        return HelperClass.getInstance().getCurrentActivity();
    }

    private void setCurrentActivity(Activity activity) {
        // Skipped when HelperClass has current-activity tracking turned off; tracking is on by
        // default.
        if (HelperClass.getInstance().isEnableCurrentActivityLifecycle()) {
            HelperClass.getInstance().setCurrentActivity(activity);
        }
    }

    private Iterable<ActivityLifecycleListener> listeners() {
        // The copy keeps a listener that changes the map during its callback from breaking the
        // loop; the order follows the HashMap, so it is not defined.
        return new java.util.ArrayList<>(HelperClass.getInstance().getActivityLifecycleListener().values());
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        // The platform calls the pre-created and post-created callbacks only from API 29, so
        // listeners that rely on them get nothing on older devices.
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityPreCreated(activity, bundle);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrentActivity(activity);
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityPostCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (ActivityLifecycleListener listener : listeners()) listener.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Checked so that destroying a background activity does not clear the one in front; this
        // clearing happens even when tracking is turned off.
        if (getCurrentActivity() == activity) {
            HelperClass.getInstance().setCurrentActivity(null);
        }
        for (ActivityLifecycleListener listener : listeners()) listener.onActivityDestroyed(activity);
    }
}
