/*
 * Shows the login screens' messages as toasts through BaseUtil. Success and failure messages are
 * shown the same way.
 */
package com.login.util;

import android.content.Context;

import com.helper.util.BaseUtil;

/**
 * The login screens' short messages.
 */
public class LoginToast {

    public static void success(Context context, String message) {
        show(context, message);
    }

    public static void failure(Context context, String message) {
        show(context, message);
    }

    private static void show(Context context, String message) {
        // A null message shows nothing.
        if (message != null) {
            BaseUtil.showToast(context, message);
        }
    }
}
