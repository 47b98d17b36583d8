/*
 * Describes a chained configuration object for the helper library: debug mode, a Response.Helper
 * listener, activity lifecycle listeners stored in a map under int ids, and the current activity.
 * Setters that return HelperBuilder can be chained.
 */
package app.helper;

import android.app.Activity;

import com.helper.callback.ActivityLifecycleListener;
import com.helper.callback.Response;

import java.util.HashMap;

public interface HelperBuilder {

    Response.Helper getListener();

    HelperBuilder setDebugMode(Boolean enable);

    boolean isEnableDebugMode();

    HelperBuilder setListener(Response.Helper listener);

    HelperBuilder addActivityLifecycleListener(int activityLifecycleId, ActivityLifecycleListener listener);

    void setCurrentActivity(Activity activity);

    HashMap<Integer, ActivityLifecycleListener> getActivityLifecycleListener();

    void setEnableCurrentActivityLifecycle(boolean enable);

}
