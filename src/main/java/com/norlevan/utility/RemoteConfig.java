/*
 * Asks RemoteConfigManager for a fetch and then reads a JSON string stored under a key derived
 * from the app's package name. The JSON's "rating" and "app_update" objects are turned into a
 * RemoteModel and passed to the caller's RemoteCallback. Instances are made through newInstance,
 * which reads the package name once. An empty value or any JSON error ends in onError instead of
 * onComplete.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.ui.RemoteConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    private static final String KEY_APPSFEATURE = "_appsfeature";
    private final String packageName;

    private RemoteConfig(Activity activity) {
        packageName = activity.getApplicationContext().getPackageName();
    }

    private void parseRemoteValues(final String status, final String json, RemoteCallback remoteCallback) {

        String TAG = "appUpdateManager ";
        Log.d(TAG, "ratingAndUpdate : " + json);

        try {
            // A null or empty value means the key holds nothing, so parsing is skipped.
            if (TextUtils.isEmpty(json)) {
                remoteCallback.onError("Firebase config is not setup yet!");
                return;
            }

            JSONObject object = new JSONObject(json);
            // getJSONObject throws if either section is missing, which sends control to the catch
            // block.
            JSONObject ratingJson = object.getJSONObject("rating");
            JSONObject updateJson = object.getJSONObject("app_update");

            Rating rating = Utility.parseRatingJsonData(ratingJson);
            Version version = Utility.parseUpdateJsonData(updateJson);

            remoteCallback.onComplete(status, new RemoteModel(version, rating));

        } catch (JSONException exception) {
            exception.printStackTrace();
            remoteCallback.onError(exception.toString());
        }
    }

    private String getAppsfeatureKey() {
        // Dots become underscores before the suffix is added: package "a.b.c" gives
        // "a_b_c_appsfeature".
        return packageName.replaceAll("\\.", "_") + KEY_APPSFEATURE;
    }

    public static RemoteConfig newInstance(Activity activity) {
        return new RemoteConfig(activity);
    }

    public void fetchData(int requestCode, RemoteCallback remoteCallback) {
        RemoteConfigManager.getInstance().fetch(requestCode, status -> {
            String TAG = "appUpdateManager ";
            Log.d(TAG, " fetchData:onComplete(" + status + ")");
            // The JSON is read only after the fetch reports back, and the fetch status is handed
            // on unchanged.
            parseRemoteValues(status, RemoteConfigManager.getInstance().getJson(getAppsfeatureKey()), remoteCallback);
        });
    }


}
