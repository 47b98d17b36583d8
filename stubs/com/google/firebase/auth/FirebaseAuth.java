// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth), which no registry here serves.
// No real sign-in: accounts, users and phone codes are kept in this process (see FirebaseAuth).
// Email accounts, Google accounts (signed in by the FirebaseUI stand-in's result) and the anonymous user
// are kept locally; phone verification (PhoneAuthProvider) sends a code that the stand-in keeps and checks.
// Tasks are real play-services-tasks Tasks; no FirebaseApp.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> emailUsers = new HashMap<>();
    private final Map<String, FirebaseUser> phoneUsers = new HashMap<>();
    private final Map<String, FirebaseUser> googleUsers = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The tasks here are already complete when returned, while the SDK's complete later. Failures
     * use plain FirebaseAuthException, where the SDK uses its collision and weak-password
     * subclasses. The email's format is not checked.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (emailUsers.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email, null);
        passwords.put(email, password);
        emailUsers.put(email, user);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!emailUsers.containsKey(email) || !passwords.get(email).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        }
        return signedIn(emailUsers.get(email));
    }

    /**
     * No email is sent in this stub; the task only tells whether the account exists.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!emailUsers.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        return signedIn(new FirebaseUser(newUid(), null, null));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only phone credentials are accepted here, unlike the SDK, which also signs in with other
        // providers' credentials.
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed."));
        }
        String phoneNumber = PhoneAuthProvider.checkCode((PhoneAuthCredential) credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid."));
        }
        FirebaseUser user = phoneUsers.get(phoneNumber);
        if (user == null) {
            user = new FirebaseUser(newUid(), null, phoneNumber);
            phoneUsers.put(phoneNumber, user);
        }
        return signedIn(user);
    }

    /** The stand-in's own, for the FirebaseUI stand-in: the drop-in's Google sign-in of this account. */
    public synchronized void signInWithGoogle(String email) {
        FirebaseUser user = googleUsers.get(email);
        if (user == null) {
            user = new FirebaseUser(newUid(), email, null);
            googleUsers.put(email, user);
        }
        signedIn(user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
