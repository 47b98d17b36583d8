// Stand-in for Firebase Auth's PhoneAuthProvider (com.google.firebase:firebase-auth), which no registry here serves.
// No real sign-in: accounts, users and phone codes are kept in this process (see FirebaseAuth).
// verifyPhoneNumber "sends" a random six-digit code: it is kept here (a run or test reads it through
// the stand-in's own getSentCode, as the SMS a phone would get) and checked by signInWithCredential.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SENT = new LinkedHashMap<>();

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(com.google.firebase.FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        final OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler handler = new Handler(Looper.getMainLooper());
        if (options.phoneNumber == null || !options.phoneNumber.matches("\\+[1-9]\\d{7,14}")) {
            handler.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        // Codes never expire here and stay until a matching sign-in removes them, unlike Firebase,
        // which expires them.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{options.phoneNumber, code});
        }
        // onVerificationCompleted is never called here; Firebase may call it on instant
        // verification or auto-retrieval.
        handler.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The stand-in's own: the last code sent to this number (the SMS the phone gets), or null. */
    public static String getSentCode(String phoneNumber) {
        String code = null;
        synchronized (SENT) {
            for (String[] sent : SENT.values()) {
                if (sent[0].equals(phoneNumber)) {
                    code = sent[1];
                }
            }
        }
        return code;
    }

    /** The phone number the credential's code was sent to when the code matches, else null. */
    static String checkCode(PhoneAuthCredential credential) {
        synchronized (SENT) {
            String[] sent = credential.verificationId == null ? null : SENT.get(credential.verificationId);
            if (sent == null || !sent[1].equals(credential.smsCode)) {
                return null;
            }
            SENT.remove(credential.verificationId);
            return sent[0];
        }
    }
}
