/*
 * Wraps Android SharedPreferences with static getters and setters that all work on the default
 * preference file of the application instance. Getters fall back to fixed defaults (empty string,
 * false, 0) when a key is missing, and setters commit with apply(). The host getters, the home
 * list JSON and the version-update marker are built on the same typed accessors, so any key here
 * can be overwritten or cleared by the generic methods.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.result.constant.AppConstant;

public class SharedPrefUtil {

    private static final String TAG = SharedPrefUtil.class.getSimpleName();
    private static final String NEW_VERSION_UPDATE = "is_new_version_update";
    private static final String HOME_LIST_JSON = "home_list_json";

    /**
     * Opens the file named package name plus "_preferences", which is the name PreferenceManager
     * uses for default preferences, so with the application's own context this reaches the same
     * data as getDefaultSharedPref.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDefaultSharedPref() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
    }

    /**
     * Returns the stored host if one was saved under APP_HOSTNAME, otherwise a built-in default
     * URL; getBoardHostName works the same way with its own key and default.
     */
    public static String getAppHostName() {
        return getDefaultSharedPref().getString(AppConstant.APP_HOSTNAME, "https://backend.example/");
    }

    public static String getBoardHostName() {
        return getDefaultSharedPref().getString(AppConstant.BOARD_HOSTNAME, "https://backend.example:8081/");
    }

    public static String getBoardImageUrl(String url) {
        return "https://www.backend.example/uploads/boards/images/" + url;
    }

    public static String getString(String key) {
        return getDefaultSharedPref().getString(key, "");
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public static void setHomeListJson(String value) {
        setString(HOME_LIST_JSON, value);
    }

    public static String getHomeListJson() {
        return getString(HOME_LIST_JSON);
    }

    public static boolean getBoolean(String key) {
        return getDefaultSharedPref().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        return getDefaultSharedPref().getLong(key, 0);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        return getDefaultSharedPref().getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static float getFloat(String key) {
        return getDefaultSharedPref().getFloat(key, 0);
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Returns true until setNewVersionUpdate has stored its fixed marker string; a missing key
     * reads as the empty string and therefore counts as a new update. The comparison ignores case.
     */
    public static boolean isNewVersionUpdate() {
        String newVersionUpdateVal = getDefaultSharedPref().getString(NEW_VERSION_UPDATE, "");
        return !newVersionUpdateVal.equalsIgnoreCase("1.33");
    }

    public static void setNewVersionUpdate() {
        SharedPrefUtil.setString(NEW_VERSION_UPDATE, "1.33");
    }

    public static void removeKey(String key) {
        getDefaultSharedPref().edit().remove(key).apply();
    }

    /**
     * Removes every key in the default file, including the saved hosts, font size and version
     * marker, so afterwards every getter returns its default.
     */
    public static void clearPreferences() {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.clear();
        editor.apply();
    }
}
