/*
 * Animation listener tied to one LoginMobileActivity: the end event goes to the activity's static
 * handleAnimationEnd along with the stored activity, and the start event goes to the shared
 * AnimatorListenerDefaults.
 */
package com.login.activity;

import android.animation.Animator;

import com.helper.callback.Response;

import callback.AnimatorListenerDefaults;

public final class LoginMobileAnimatorListener implements Response.AnimatorListener {

    public final LoginMobileActivity activity;

    public LoginMobileAnimatorListener(LoginMobileActivity loginMobileActivity) {

        this.activity = loginMobileActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        LoginMobileActivity.handleAnimationEnd(this.activity, animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {

        AnimatorListenerDefaults.onAnimationStart(this, animator);
    }
}
