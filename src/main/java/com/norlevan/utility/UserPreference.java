/*
 * Keeps rating-prompt flags and usage dates in a private SharedPreferences file named after the
 * package given to the constructor, through typed save and load helpers. The dates are
 * "yyyyMMddHH" stamps from DateUtil. The installation and last-usage getters store the current
 * stamp the first time they find nothing saved, so later reads return that first value until
 * updateLastUsageDate or reInitializeInstallationDate overwrites it. Boolean reads default to
 * false, except the first-install check, which defaults to true.
 */
package com.norlevan.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserPreference {

    private final Context context;
    private final SharedPreferences sharedPreferences;

    private final String packageName;
    private static final String KEY_FIRST_INSTALL_CHECK = "first_install_check";
    private static final String KEY_LAST_USAGE_DATE = "last_date";
    private static final String KEY_INSTALLATION_DATE = "init_date";
    private static final String KEY_RATING_SUBMITTED = "rate_done";
    private static final String KEY_RATING_SHOW_ONCE = "rating_show_once";
    private static final String KEY_NEGATIVE_BUTTON_PRESSED = "negative_button_pressed";

    public UserPreference(Context context, String packageName) {
        this.context = context;
        // The dot-free form is kept in this field, while the file name below uses the argument
        // exactly as given.
        this.packageName = packageName.replaceAll("\\.", "");
        sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    private String getKey(String key) {
        // Keys pass through unchanged, so the stored names equal the constants above.
        return key;
    }

    // -------------------------------------------------- Shared Preference --------------------------------------------------

    private void savePrefBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (context != null) {
            editor.putBoolean(getKey(key), value);
            // apply writes in the background and does not report failure.
            editor.apply();
        }
    }

    private void savePrefString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value is ignored, so it can't wipe an existing entry.
        if (context != null && value != null) {
            editor.putString(getKey(key), value);
            editor.apply();
        }
    }

    private String loadPrefString(String key) {
        if (context != null) {
            // A missing key reads as "", which the date getters treat as not yet set.
            return sharedPreferences.getString(getKey(key), "");
        } else return "";
    }

    private Boolean loadPrefBoolean(String key) {
        return loadPrefBoolean(key, false);
    }

    private Boolean loadPrefBoolean(String key, boolean defValue) {
        if (context != null) {
            return sharedPreferences.getBoolean(getKey(key), defValue);
        } else return Boolean.FALSE;
    }

// -------------------------------------------------------- Local Storage --------------------------------------------------------

    public void setRatingNegativeButtonPressedAndNotShow(boolean enable) {
        savePrefBoolean(KEY_NEGATIVE_BUTTON_PRESSED, enable);
    }

    public Boolean isRatingNegativeButtonPressedAndNotShow() {
        return loadPrefBoolean(KEY_NEGATIVE_BUTTON_PRESSED);
    }

    public void setRatingShowOnlyOnce(boolean enable) {
        savePrefBoolean(KEY_RATING_SHOW_ONCE, enable);
    }

    public Boolean isRatingShowOnlyOnce() {
        return loadPrefBoolean(KEY_RATING_SHOW_ONCE);
    }

    public void ratingSubmitted() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (context != null) {
            editor.putBoolean(getKey(KEY_RATING_SUBMITTED), true);
            // Unlike the other setters, commit writes synchronously before returning.
            editor.commit();
        }
    }

    public Boolean isRatingSubmitted() {
        return loadPrefBoolean(KEY_RATING_SUBMITTED);
    }

    public Boolean isFirstInstallCheck() {
        // Defaults to true, so a fresh install reports true until setFirstInstallCheck stores
        // false.
        return loadPrefBoolean(getKey(KEY_FIRST_INSTALL_CHECK), true);
    }

    public void setFirstInstallCheck(boolean isFirstInstall) {
        savePrefBoolean(getKey(KEY_FIRST_INSTALL_CHECK), isFirstInstall);
    }

    public String getLastUsageDate() {
        String lastDate = loadPrefString(KEY_LAST_USAGE_DATE);
        if (TextUtils.isEmpty(lastDate)) {
            // The first read records the current hour, which then stands as the last usage date.
            lastDate = DateUtil.getDateStamp();
            savePrefString(KEY_LAST_USAGE_DATE, lastDate);
        }

        return lastDate;
    }

    public String getInstallationDate() {
        String date = loadPrefString(KEY_INSTALLATION_DATE);
        if (TextUtils.isEmpty(date)) {
            // The first read fixes the installation date at the current hour;
            // reInitializeInstallationDate resets it.
            date = DateUtil.getDateStamp();
            savePrefString(KEY_INSTALLATION_DATE, date);
        }

        return date;
    }

    public String getCurrentDate() {
        return DateUtil.getDateStamp();
    }

    public void updateLastUsageDate() {
        // Overwrites the saved value each time, unlike getLastUsageDate, which sets it only when
        // empty.
        String dateStamp = DateUtil.getDateStamp();
        savePrefString(KEY_LAST_USAGE_DATE, dateStamp);
    }

    public void reInitializeInstallationDate() {
        String dateStamp = DateUtil.getDateStamp();
        savePrefString(KEY_INSTALLATION_DATE, dateStamp);
    }

}
