/*
 * Declares callbacks for login success, failure with an exception, or skip, plus a hook naming an
 * app's login activity class.
 */
package com.login.util;

public interface OnLoginCallback {

    void onLoginSuccess();
    void onLoginFailure(Exception exception);
    void onLoginSkipped();

    interface Custom {
        Class<?> getAppLoginActivity();
    }
}
