// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth), which no registry here serves.
// No real sign-in: accounts, users and phone codes are kept in this process (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String phoneNumber;
    private boolean emailVerified;

    FirebaseUser(String uid, String email, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** No mail leaves this process: the link of a verification mail counts as followed once the mail is sent. */
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        emailVerified = email != null;
        return email == null ? Tasks.forException(new FirebaseAuthException("ERROR_MISSING_EMAIL", "The user has no email address.")) : Tasks.forResult(null);
    }

    /**
     * forceResendingToken is ignored and the token is uid.millis rather than a signed JWT as in
     * Firebase.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(uid + "." + System.currentTimeMillis()));
    }
}
