// Stand-in for FirebaseUI Auth's IdpResponse (com.firebaseui:firebase-ui-auth, which needs firebase-auth that no
// registry here serves). A plain stand-in: no sign-in screen exists on this host, so the sign-in intent
// names an action that nothing handles, and a result would carry the signed-in email.
// Reading a result without an error signs its Google account in on the Firebase Auth stand-in.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

public class IdpResponse {

    public static final String EXTRA_EMAIL = "extra_idp_response_email";
    public static final String EXTRA_ERROR = "extra_idp_response_error";

    private final String email;
    private final FirebaseUiException error;

    private IdpResponse(String email, FirebaseUiException error) {
        this.email = email;
        this.error = error;
    }

    /** Null when the intent carries no sign-in result. */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !(resultIntent.hasExtra(EXTRA_EMAIL) || resultIntent.hasExtra(EXTRA_ERROR))) {
            return null;
        }
        // This stub reads the result from two string extras, where FirebaseUI reads one parcelled
        // response.
        String error = resultIntent.getStringExtra(EXTRA_ERROR);
        // The drop-in signs its account in before it hands the result back; no drop-in screen runs on this host.
        if (error == null) {
            FirebaseAuth.getInstance().signInWithGoogle(resultIntent.getStringExtra(EXTRA_EMAIL));
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_EMAIL), error == null ? null : new FirebaseUiException(error));
    }

    public String getEmail() {
        return email;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
