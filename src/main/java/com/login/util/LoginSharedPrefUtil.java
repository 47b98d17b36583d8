/*
 * Reads and writes one private preference file, named "login_pref". Most methods reach it through
 * the context held by LoginSettings, so that context must be set before they are called.
 * setUserDetail stores the user JSON and its name, email and state in one edit; LoginUtil reads
 * the JSON back.
 */
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.login.model.LoginUser;
import com.login.model.UserExtraFields;

import settings.LoginSettings;

/**
 * The login library's preferences: the signed-in user and the steps of the login flow.
 */
public class LoginSharedPrefUtil {

    /**
     * Holds the whole user as JSON; LoginUtil.getUserDetail parses it back.
     */
    public static final String KEY_USER_DETAIL = "user_detail";
    private static final String PREF_NAME = "login_pref";

    /** The stored user's name and email. */
    public static class UserProfile {
        private final String userName;
        private final String emailId;

        UserProfile(String userName, String emailId) {
            this.userName = userName;
            this.emailId = emailId;
        }

        public String getUserName() {
            return userName;
        }

        public String getEmailId() {
            return emailId;
        }
    }

    /**
     * Private mode keeps the file to this app.
     */
    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * getSharedPreferences runs on the context LoginSettings holds, not on the caller's.
     */
    private static SharedPreferences getPref() {
        return getPref(LoginSettings.getInstance().getContext());
    }

    public static String getString(String key) {
        // A missing key gives "", not null; getInt gives 0 and getBoolean false.
        return getPref().getString(key, "");
    }

    public static void setString(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getPref().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getPref().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }

    public static UserProfile getUserProfile() {
        // Reads the copies setUserDetail keeps beside the JSON, and gives "" for each when no user
        // has been stored.
        return new UserProfile(getString("userName"), getString("userEmail"));
    }

    /** Keeps the user the login server returned; isLogin marks the user signed in, isSync synced with the server. */
    public static void setUserDetail(LoginUser user, boolean isLogin, boolean isSync) {
        // A null user changes nothing, so the previous user stays stored.
        if (user == null) return;
        // One editor and one apply write every key together. A null name or email is stored as "".
        getPref().edit()
                .putString(KEY_USER_DETAIL, LoginSettings.getGson().toJson(user))
                .putString("userName", user.getName() != null ? user.getName() : "")
                .putString("userEmail", user.getEmail() != null ? user.getEmail() : "")
                .putInt("userState", user.getState())
                .putBoolean("is_login", isLogin)
                .putBoolean("sync_complete", isSync)
                .apply();
    }

    public static void setUserExamSelection(String json) {
        setString("user_exam_selection", json);
    }

    public static String getUserExamSelection() {
        return getString("user_exam_selection");
    }

    /**
     * 0 until setResultCategoryId has been called.
     */
    public static int getResultCategoryId() {
        return getPref().getInt("result_category_id", 0);
    }

    public static void setResultCategoryId(int id) {
        getPref().edit().putInt("result_category_id", id).apply();
    }

    public static void setLoginRequestStatusJson(String json) {
        setString("login_request_status", json);
    }

    public static String getLoginRequestStatusJson(Context context) {
        // Uses the caller's context instead of the one in LoginSettings.
        return getPref(context).getString("login_request_status", "");
    }

    /** The stored user's roll number and code (the server keeps them as JSON), or null. */
    public static UserExtraFields getStudentRollNumberData(Context context) {
        // The roll number data is a JSON string inside the stored user.
        LoginUser user = LoginUtil.getUserDetail();
        String json = user != null ? user.getStudentRollNumber() : null;
        try {
            // Null when there is no user or the field is empty. A malformed string, caught below
            // as a RuntimeException, also gives null.
            return TextUtils.isEmpty(json) ? null : LoginSettings.getGson().fromJson(json, UserExtraFields.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
