/*
 * Network status callback for a LoginMobileActivity's login request: success goes to
 * handleLoginResponse with the stored activity, and progress and retry events go to the shared
 * ResponseStatusDefaults.
 */
package com.login.activity;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

import callback.ResponseStatusDefaults;

public final class LoginMobileResponseB implements Response.Status {

    public final LoginMobileActivity activity;

    public LoginMobileResponseB(LoginMobileActivity loginMobileActivity) {

        this.activity = loginMobileActivity;
    }

    @Override
    public void onProgressUpdate(Boolean isShow) {

        ResponseStatusDefaults.onProgressUpdate(this, isShow);
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {

        ResponseStatusDefaults.onRetry(this, retry);
    }

    @Override
    public final void onSuccess(Object response) {

        // The result must be an Integer; any other type throws ClassCastException before the
        // handler runs.
        LoginMobileActivity.handleLoginResponse(this.activity, (Integer) response);
    }
}
