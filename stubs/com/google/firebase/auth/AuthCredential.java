// Stand-in for Firebase Auth's AuthCredential (com.google.firebase:firebase-auth), which no registry here serves.
// No real sign-in: accounts, users and phone codes are kept in this process (see FirebaseAuth).
package com.google.firebase.auth;

public abstract class AuthCredential {
}
