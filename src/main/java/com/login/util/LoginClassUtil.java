package com.login.util;

import android.app.Activity;
import android.content.Intent;

import com.login.listeners.LoginProcessState;

import settings.LoginSettings;

/**
 * Opens the login library's screens.
 */
public class LoginClassUtil {

    /** The login screen on its result-profile step (class, roll number and code). */
    public static void openUpdateResultDetailActivity(Activity activity) {
        // A clone is changed, so the shared login property keeps its own type and flag; the
        // activity is named by string.
        activity.startActivity(new Intent().setClassName(activity, LoginSettings.LOGIN_MOBILE_ACTIVITY).putExtra("extra_property",
                LoginSettings.getInstance().getLoginProperty().getClone()
                        .setLoginType(LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS)
                        .setOpenUpdateDetailPage(true)));
    }
}
