/*
 * Handles the OTP verification response for LoginOTPVerification, reverting the progress button
 * and reporting the error on failure. On success it either finishes directly or, when fast-result
 * users are enabled, first registers the user and lets LoginOTPVerificationFastResultCallback call
 * finishWith.
 */
package com.login.util;

import com.helper.callback.Response;

import settings.LoginSettings;

class LoginOTPVerificationOtpCallback implements Response.Callback<String> {
    final LoginOTPVerification owner;

    LoginOTPVerificationOtpCallback(LoginOTPVerification verification) {
        this.owner = verification;
    }

    static void finishWith(LoginOTPVerificationOtpCallback listener, String message) {
        listener.completeProcess(message);
    }

    private void completeProcess(String message) {
        // The next screen is chosen only after the progress button has reverted, through the
        // owner's openRestScreensWithValidationCheck.
        LoginOTPVerification.getMobileListener(this.owner).onRevertProgressButton(() -> {
            LoginOTPVerification.enableTestingFlags();
            this.owner.openRestScreensWithValidationCheck(message);
        });
    }

    @Override // com.helper.callback.Response.Callback
    public void onFailure(Exception e) {
        LoginOTPVerification.getMobileListener(this.owner).onRevertProgressButton(null);
        LoginOTPVerification.getMobileListener(this.owner).onMobileAuthFailure(e.getMessage());
    }

    @Override // com.helper.callback.Response.Callback
    public void onSuccess(String message) {
        if (!LoginSettings.isFastResultUserEnabled()) {
            completeProcess(message);
        } else {
            LoginNetworkManager.registerFastResultUser(LoginOTPVerification.getActivity(this.owner), new LoginOTPVerificationFastResultCallback(this, message));
        }
    }
}
