/*
 * Holds the helper library's shared settings in one lazily created instance, returned by both
 * getInstance and Builder. The lifecycle observer reads the listeners and the tracking flag from
 * here and writes the current activity back.
 */
package com.helper.base;

import android.app.Activity;

import com.helper.callback.ActivityLifecycleListener;
import com.helper.callback.Response;

import java.util.HashMap;

import app.helper.HelperBuilder;

/**
 * The helper library's one settings object: the app's listener, the debug flag, the
 * activity lifecycle listeners and the activity now in front.
 */
public class HelperClass implements HelperBuilder {

    private static HelperClass instance;
    private Response.Helper listener;
    private boolean debugMode;
    /**
     * Defaults to true, so the front activity is tracked unless
     * setEnableCurrentActivityLifecycle(false) is called.
     */
    private boolean enableCurrentActivityLifecycle = true;
    private Activity currentActivity;
    private final HashMap<Integer, ActivityLifecycleListener> activityLifecycleListener = new HashMap<>();

    private HelperClass() {
    }

    public static HelperClass getInstance() {
        if (instance == null) {
            instance = new HelperClass();
        }
        return instance;
    }

    public static HelperBuilder Builder() {
        return getInstance();
    }

    @Override
    public Response.Helper getListener() {
        return listener;
    }

    @Override
    public HelperBuilder setDebugMode(Boolean enable) {
        // A null Boolean counts as false, so setDebugMode(null) turns debug mode off.
        debugMode = enable != null && enable;
        return this;
    }

    @Override
    public boolean isEnableDebugMode() {
        return debugMode;
    }

    @Override
    public HelperBuilder setListener(Response.Helper listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public HelperBuilder addActivityLifecycleListener(int activityLifecycleId, ActivityLifecycleListener listener) {
        activityLifecycleListener.put(activityLifecycleId, listener);
        return this;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        // Null is allowed and clears the record, as the lifecycle observer does when the recorded
        // activity is destroyed.
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public HashMap<Integer, ActivityLifecycleListener> getActivityLifecycleListener() {
        // Returns the stored map itself, not a copy, so changes made through it change the stored
        // listeners.
        return activityLifecycleListener;
    }

    @Override
    public void setEnableCurrentActivityLifecycle(boolean enable) {
        enableCurrentActivityLifecycle = enable;
    }

    public boolean isEnableCurrentActivityLifecycle() {
        return enableCurrentActivityLifecycle;
    }
}
