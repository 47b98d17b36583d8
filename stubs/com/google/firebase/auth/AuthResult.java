// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth), which no registry here serves.
// No real sign-in: accounts, users and phone codes are kept in this process (see FirebaseAuth).
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
