// Stand-in for FirebaseUI Auth's FirebaseUiException (com.firebaseui:firebase-ui-auth, which needs firebase-auth that no
// registry here serves). A plain stand-in: no sign-in screen exists on this host, so the sign-in intent
// names an action that nothing handles, and a result would carry the signed-in email.
package com.firebase.ui.auth;

/**
 * Unlike FirebaseUI's exception, this one carries no error code.
 */
public class FirebaseUiException extends Exception {

    public FirebaseUiException(String message) {
        super(message);
    }
}
