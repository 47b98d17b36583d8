package com.login.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseUser;
import com.helper.util.BaseUtil;
import com.login.model.LoginProperty;
import com.login.model.LoginUser;

import settings.LoginSettings;

/**
 * The login library's helpers: the stored user, ids sent to the login server, dialogs.
 */
public class LoginUtil {

    public static boolean isEmptyOrNull(String text) {
        // Blank text and the literal "null", in any case, also count as empty.
        return text == null || TextUtils.isEmpty(text.trim()) || text.equalsIgnoreCase("null");
    }

    /** Keeps the signed-in Firebase user as the stored user, before the login server is told. */
    public static void saveData(FirebaseUser user, String idpEmail, String provider) {
        LoginUser loginUser = new LoginUser();
        loginUser.setUid(user.getUid());
        // The given provider email is used when the Firebase user has none.
        loginUser.setEmail(!isEmptyOrNull(user.getEmail()) ? user.getEmail() : idpEmail);
        // Keeps digits only: "+91 98765 43210" becomes "919876543210".
        loginUser.setMobile(user.getPhoneNumber() != null ? user.getPhoneNumber().replaceAll("\\D", "") : null);
        loginUser.setProviderId(provider);
        // Stored as not logged in and not synced.
        LoginSharedPrefUtil.setUserDetail(loginUser, false, false);
    }

    /** The stored user, or null while none is stored. */
    public static LoginUser getUserDetail() {
        String json = LoginSharedPrefUtil.getString(LoginSharedPrefUtil.KEY_USER_DETAIL);
        // The literal "null" also counts as no stored user.
        return isEmptyOrNull(json) ? null : LoginSettings.getGson().fromJson(json, LoginUser.class);
    }

    /** The stored user's id, or this install's id while no user is stored. */
    public static String getUserFirebaseId(Context context) {
        LoginUser user = getUserDetail();
        // A stored user with a blank uid also falls back to the install id.
        return user != null && !isEmptyOrNull(user.getUid()) ? user.getUid() : LoginSettings.getUuid(context);
    }

    public static String getDeviceId() {
        // Needs LoginSettings to hold a context.
        return Settings.Secure.getString(LoginSettings.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A full URL stays; a file name is put after the image base path. */
    public static String getImagePath(String basePath, String photo) {
        // Any value starting with http, https included, is kept as it is.
        if (isEmptyOrNull(photo) || photo.startsWith("http") || isEmptyOrNull(basePath)) {
            return photo;
        }
        // No slash is added: base "img/" and "a.png" give "img/a.png".
        return basePath + photo;
    }

    /** The exams the user chose (JSON), empty while none are chosen. */
    public static String getUserExam(Activity activity, LoginProperty property) {
        // The activity and property are not used.
        return LoginSharedPrefUtil.getUserExamSelection();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void showAlertEmailVerify(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Verify Email")
                .setMessage("Please verify your email address from the link sent to your email, then login.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showProgressDialog(Context context, String message) {
        // Any earlier dialog is closed first, so only one is shown.
        hideProgressDialog();
        // A context that is not an activity shows no dialog.
        if (context instanceof Activity) {
            BaseUtil.showDialog(context, message, false);
        }
    }

    public static void hideProgressDialog() {
        BaseUtil.hideDialog();
    }
}
