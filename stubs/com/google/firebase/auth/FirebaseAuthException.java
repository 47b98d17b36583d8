// Stand-in for Firebase Auth's FirebaseAuthException (com.google.firebase:firebase-auth), which no registry here serves.
// No real sign-in: accounts, users and phone codes are kept in this process (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
