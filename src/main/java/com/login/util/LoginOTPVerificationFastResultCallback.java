/*
 * Handles the fast-result registration that follows a verified code: failure reverts the progress
 * button and reports the error, while success resumes the parent callback with its stored message.
 */
package com.login.util;

import com.helper.callback.Response;

class LoginOTPVerificationFastResultCallback implements Response.Callback<Boolean> {
    final LoginOTPVerificationOtpCallback parent;
    /**
     * Server message from OTP verification, kept for the finishing step.
     */
    final String message;

    LoginOTPVerificationFastResultCallback(LoginOTPVerificationOtpCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override // com.helper.callback.Response.Callback
    public void onFailure(Exception e) {
        LoginOTPVerification.getMobileListener(this.parent.owner).onRevertProgressButton(null);
        LoginOTPVerification.getMobileListener(this.parent.owner).onMobileAuthFailure(e.getMessage());
    }

    @Override // com.helper.callback.Response.Callback
    public void onSuccess(Boolean response) {
        LoginOTPVerificationOtpCallback.finishWith(this.parent, this.message);
    }
}
