package com.helper.application;

import android.app.Application;

import com.helper.base.HelperClass;
import com.helper.callback.ActivityLifecycleListener;

/**
 * The app's Application starts its libraries in initLibs(), which init() runs once (the first
 * screen calls init()).
 */
public abstract class BaseApplication extends Application {

    /**
     * Not synchronized. Only the first call to init() runs initLibs().
     */
    private boolean initialized;

    public abstract void initLibs();

    public abstract boolean isDebugMode();

    public void init() {
        if (!initialized) {
            initialized = true;
            // The debug flag is set before initLibs(), so the libraries it starts already see it.
            HelperClass.Builder().setDebugMode(isDebugMode());
            initLibs();
        }
    }

    /**
     * The listener gets every activity's lifecycle events once ActivityLifecycleObserver is
     * registered; a second listener under the same id replaces the first.
     */
    public void addActivityLifecycleListener(int id, ActivityLifecycleListener listener) {
        HelperClass.Builder().addActivityLifecycleListener(id, listener);
    }
}
