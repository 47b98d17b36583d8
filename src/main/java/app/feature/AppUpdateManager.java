package app.feature;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.norlevan.feature.RateUs;
import com.norlevan.feature.VersionUpdate;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.ui.InAppUpdateManager;
import com.norlevan.utility.Rating;
import com.norlevan.utility.RemoteConfig;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.UserPreference;
import com.norlevan.utility.Utility;
import com.norlevan.utility.Version;
import com.helper.application.ActivityLifecycleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppUpdateManager {
    private static AppUpdateManager instance;
    private boolean dataLoaded = false;
    private int versionRequestCode;
    private List<VersionCallback> versionCallbacks;
    private HashMap<Integer, RemoteCallback> remoteCallbacks;
    private String configResponse;
    private RemoteModel remoteModel;
    private Activity activity;
    private boolean ratingEnabled = true;
    private boolean updateEnabled = true;
    private UserPreference userPreference;

    private AppUpdateManager(Activity activity, int requestCode){
        versionCallbacks = new ArrayList<>();
        remoteCallbacks = new HashMap<>();
        this.activity = activity;
        this.userPreference = new UserPreference(this.activity.getApplicationContext(), this.activity.getApplicationContext().getPackageName());
        this.versionRequestCode = requestCode;
    }

    /**
     * Returns null until create has been called.
     */
    public static AppUpdateManager getInstance(){
        return instance;
    }

    /**
     * initializing the library by sending the activity and code(request code)
     * @param activity an activity which is used for initializing library and showing dialog
     * @param requestCode request code passed on to the version update
     * @return its instance
     */
    public static AppUpdateManager create(Activity activity, int requestCode){
        // Only the first call builds the instance; a later call with another activity (the first
        // one made again or finished) moves it and drops that activity's callbacks, and its
        // requestCode is ignored.
        if(instance == null){
            instance = new AppUpdateManager(activity, requestCode);
        }else if(instance.activity != activity){
            instance.versionCallbacks.remove(instance.activity);
            instance.remoteCallbacks.values().remove(instance.activity);
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * return the activity it was last created with.
     * @return activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * fetches the remote configuration data
     * @return AppUpdateManager instance
     */
    public AppUpdateManager fetchConfig(){
        Log.d("appUpdateManager ", " AppsFeature init()");
        // hashCode() of this instance is passed as the request code for the fetch.
        RemoteConfig.newInstance(activity).fetchData(hashCode(), new RemoteCallback() {
            @Override
            public void onComplete(String response, RemoteModel model) {
                Log.d("appUpdateManager ", " AppsFeature complete");
                Utility.log(response);
                dataLoaded = true;
                configResponse = response;
                remoteModel = model;
                // Rating runs before the version process and before remote callbacks, and all run
                // on each successful fetch.
                initRatingProcess();
                if(versionCallbacks != null){
                    initVersionProcess();
                }
                notifyRemoteCallbacks();
            }

            @Override
            public void onError(String error) {
                Log.e("appUpdateManager ", "onError : "+ error);
                Utility.log(error);
            }
        });
        // Warns in a toast and the log when no current activity is tracked, which means
        // ActivityLifecycleObserver was not registered in the Application class.
        if(ActivityLifecycleObserver.getInstance().getCurrentActivity() == null
        && activity != null){
            Utility.toast(activity,
                    "AppFeature integration error : call ActivityLifecycleObserver.getInstance().register(this); " +
                            "in your Application class");
            Utility.logIntegration("AppFeature",
                    "AppFeature integration error : call ActivityLifecycleObserver.getInstance().register(this); in your Application class");
        }
        return this;
    }

    /**
     * setting inAppUpdate Listener
     * @param versionCallback is a callback which is called when a version dialog needs to be shown
     * @return AppUpdateManager instance
     */
    public AppUpdateManager addVersionCallback(VersionCallback versionCallback){
        versionCallbacks.add(versionCallback);
        return this;
    }

    /**
     * setting Remote data Listener
     * @param remoteCallback is a callback which is called when remote data is loaded
     * @return AppUpdateManager instance
     */
    public AppUpdateManager addRemoteCallback(int requestCode, RemoteCallback remoteCallback){
        try{
            // A second callback with the same request code replaces the first.
            remoteCallbacks.put(requestCode, remoteCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    /**
     * removing a registered remote callback
     * @param requestCode is the request code the callback was registered with
     */
    public void removeRemoteCallback(int requestCode){
        try{
            // Removing is skipped when nothing is stored under the code, including a stored null.
            if(remoteCallbacks != null && remoteCallbacks.size() > 0 && remoteCallbacks.get(requestCode) != null){
                remoteCallbacks.remove(requestCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * starting the inApp rating process
     */
    public void initRatingProcess() {
        // Without a fetched model nothing is shown except an error toast, so call this only after
        // fetchConfig completes.
        if(remoteModel == null){
            Utility.toast(activity, "Error :103 (Invalid Request)");
            return;
        }
        Rating rating = remoteModel.getRating();
        // Rating is set up only while the user preference says no rating has been submitted.
        if(isRatingPending()){
            RateUs.newInstance(activity)
                    .setSessionFirstInstallTime(rating.getSessionFirstInstallTime())
                    .setSessionRepeatTime(rating.getSessionRepeatTime())
                    .setSessionDifferenceTime(rating.getSessionDifferenceTime())
                    .setRatingShowOnlyOnce(rating.isRatingShowOnlyOnce())
                    .setRatingApi(rating.isRatingApi())
                    .setNegativeButtonPressedAndNotShowRating(rating.isNegativeButtonPressedAndNotShowRating())
                    .setUiData(rating.getUiModel())
                    .init();
        }
    }

    /**
     * Does nothing when rating is disabled, RateUs has not been initialized or the layout is null.
     */
    public void showRatingUi(RelativeLayout relativeLayout){
        if(ratingEnabled && RateUs.getInstance() != null && relativeLayout != null){
            RateUs.getInstance().showUI(relativeLayout);
        }
    }

    private boolean isRatingPending() {
        return !userPreference.isRatingSubmitted();
    }

    /**
     * starting the force or normal update process
     */
    public void initVersionProcess() {
        Log.d("appUpdateManager ", " initVersionProcess");
        if(remoteModel == null){
            Utility.toast(activity, "Error :102 (Invalid Request)");
            return;
        }
        Version version = remoteModel.getVersion();
        VersionUpdate.newInstance(versionRequestCode, version)
                .setNotificationType(version.getNotificationType())
                .setListener((isForceUpdate, uiModel) -> {
                    Log.d("appUpdateManager ", " initVersionProcess listen");
                    // A force update passes false as the first argument to InAppUpdateManager, a
                    // normal update passes true.
                    new InAppUpdateManager(!isForceUpdate, activity);
                    if(versionCallbacks != null){
                        for (VersionCallback versionCallback : versionCallbacks) {
                            // Every registered version callback gets the same force flag and UI
                            // model.
                            versionCallback.showVersionDialog(isForceUpdate, uiModel);
                        }
                    }
                })
                .init();
    }

    /**
     * notify remote callback to all registered classes which is using library functionality
     */
    private void notifyRemoteCallbacks() {
        // Any exception thrown by a callback is only printed and stops notifying the rest.
        try {
            if(remoteCallbacks != null && remoteCallbacks.size() > 0){
                // A copy of the keys, as a callback may remove itself or another one.
                for (Integer key : new ArrayList<>(remoteCallbacks.keySet())) {
                    if(remoteCallbacks.get(key) != null){
                        // Callbacks receive the string "true" and a null model, not the fetched
                        // response; read the data from this manager instead.
                        remoteCallbacks.get(key).onComplete("true", null);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * True only after a fetch has completed; an error leaves it false.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }
}
