/*
 * Offers a static entry point that takes an OnLoginCallback for registration.
 */
package com.login.util;

public final class LoginCallbackHelper {

    public static void registerCallback(OnLoginCallback callback) {
    }
}
