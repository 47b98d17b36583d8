/*
 * Static helpers for the package: a Play Store URL prefix, a status check, toast and log output,
 * lenient number parsing, and the two parsers that RemoteConfig uses to turn the "rating" and
 * "app_update" JSON objects into Rating and Version models. Both parsers read a "ui" object into a
 * UIModel and a "logic" object into model fields. Any missing key or wrong type throws a
 * JSONException, which goes back to the caller.
 */
package com.norlevan.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * An application id appended to this prefix gives its store listing address.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isValid(String value) {
        // Matches only the exact lowercase "success"; null, "", and "Success" all give false.
        return !TextUtils.isEmpty(value) && value.equals("success");
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(String message) {
        // Logging is disabled.
    }

    /**
     * Prints the message at error level inside an arrow banner so it stands out in the log.
     */
    public static void logIntegration(String TAG, String message) {
        Log.e(TAG, ".     |  |");
        Log.e(TAG, ".     |  |");
        Log.e(TAG, ".     |  |");
        Log.e(TAG, ".   \\ |  | /");
        Log.e(TAG, ".    \\    /");
        Log.e(TAG, ".     \\  /");
        Log.e(TAG, ".      \\/");
        Log.e(TAG, ".");
        Log.e(TAG, message);
        Log.e(TAG, ".");
        Log.e(TAG, ".      /\\");
        Log.e(TAG, ".     /  \\");
        Log.e(TAG, ".    /    \\");
        Log.e(TAG, ".   / |  | \\");
        Log.e(TAG, ".     |  |");
        Log.e(TAG, ".     |  |");
        Log.e(TAG, ".");
    }

    public static int parseInt(String data) {
        try {
            // Input that isn't an integer, such as "12a" or null, gives 0, the same as a real "0".
            return Integer.parseInt(data);
        } catch (NumberFormatException | NullPointerException e) {
        }

        return 0;
    }

    public static double parseDouble(String data) {
        try {
            // Works like parseInt: text that is not a number, or null, gives 0.0.
            return Double.parseDouble(data);
        } catch (NumberFormatException | NullPointerException e) {
        }

        return 0.0;
    }

    static Rating parseRatingJsonData(JSONObject ratingJson) throws JSONException {
        Rating rating = new Rating();

        // Both sections are required; the object must have keys "ui" and "logic" or a
        // JSONException is thrown.
        JSONObject uiJson = ratingJson.getJSONObject("ui");
        JSONObject logicJson = ratingJson.getJSONObject("logic");

        UIModel uiModel = new UIModel();
        uiModel.setTitle(uiJson.getString("title"));
        uiModel.setBody(uiJson.getString("body"));

        uiModel.setPositiveButton(uiJson.getString("positive_button"));
        uiModel.setNegativeButton(uiJson.getString("negative_button"));
        rating.setUiModel(uiModel);

        // The three session values are longs and the three flags are booleans, read from "logic"
        // by their exact key names.
        rating.setSessionFirstInstallTime(logicJson.getLong("sessionFirstInstallTime"));
        rating.setSessionRepeatTime(logicJson.getLong("sessionRepeatTime"));
        rating.setSessionDifferenceTime(logicJson.getLong("sessionDifferenceTime"));
        rating.setRatingShowOnlyOnce(logicJson.getBoolean("ratingShowOnlyOnce"));
        rating.setRatingApi(logicJson.getBoolean("rating_api"));
        rating.setNegativeButtonPressedAndNotShowRating(logicJson.getBoolean("negativeButtonPressedAndNotShowRating"));

        return rating;
    }

    static Version parseUpdateJsonData(JSONObject updateJson) throws JSONException {
        Version version = new Version();

        JSONObject uiJson = updateJson.getJSONObject("ui");
        JSONObject logicJson = updateJson.getJSONObject("logic");

        UIModel uiModel = new UIModel();
        uiModel.setTitle(uiJson.getString("title"));
        uiModel.setBody(uiJson.getString("body"));

        uiModel.setPositiveButton(uiJson.getString("positive_button"));
        uiModel.setNegativeButton(uiJson.getString("negative_button"));

        version.setUiModel(uiModel);
        // The version fields are read as ints, and notification_type is read as a string.
        version.setMinimumVersion(logicJson.getInt("minimum_version"));
        version.setLatestVersionCode(logicJson.getInt("latest_version_code"));
        version.setNotificationType(logicJson.getString("notification_type"));

        return version;
    }

}
