package com.norlevan.ui;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches and activates the Remote Config values, then reads them by key.
 */
public class RemoteConfigManager {

    public interface FetchCallback {
        void onComplete(String status);
    }

    /**
     * Created on the first getInstance call, then shared by every caller.
     */
    private static RemoteConfigManager instance;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * The callback runs whether the fetch succeeded or not; the values held before stay
     * readable. The status told is "true" after a fetch, or the reason it failed.
     */
    public void fetch(int requestCode, FetchCallback callback) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
            // A failed task reports its exception's text; a task that holds no exception reads
            // "null".
            String status = task.isSuccessful() ? "true" : String.valueOf(task.getException());
            Log.d("appUpdateManager ", "fetch(" + requestCode + ") : " + status);
            callback.onComplete(status);
        });
    }

    public String getJson(String key) {
        // Reads the activated values, so a key changes only after a fetch has completed and
        // activated.
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
