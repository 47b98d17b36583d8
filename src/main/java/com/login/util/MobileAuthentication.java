/*
 * Drives phone-number sign-in with Firebase for an activity that also implements
 * MobileAuthListener, which receives every UI change as a callback. sendVerificationCode starts
 * verification with a +91 prefix. The shared mCallbacks then either store the verification id and
 * resend token on onCodeSent, or sign in directly when verification completes on its own.
 * verifyCode pairs the stored id with the typed code and signs in. A CountDownTimer holds the
 * resend button disabled for 90 seconds, and the host must forward onActivityResult and onDestroy
 * for the number hint picker and the timer.
 */
package com.login.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.helper.util.BaseUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class MobileAuthentication {

    private final String TAG = MobileAuthentication.class.getSimpleName();

    /**
     * Request code that links the hint picker launched by requestHint to the result handled in
     * onActivityResult.
     */
    private final static int CREDENTIAL_PICKER_REQUEST = 205;
    /**
     * Resend wait of 90 seconds, the same span as the 90-second verification timeout set on each
     * request.
     */
    private static final long RESEND_WAITING_TIME_IN_MILLIS = 90000;

    /**
     * Set by onCodeSent and read by verifyCode; it stays null until a code has been sent.
     */
    private String mVerificationId;
    /**
     * Null until the first onCodeSent; while null, a resend falls back to a plain
     * sendVerificationCode.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Remaining wait, updated on every tick so updateCountDownText can format it; reset to the
     * full wait before each new timer.
     */
    private long mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS;
    private CountDownTimer countDown;

    private final Activity activity;
    private final FirebaseAuth mAuth;
    private final MobileAuthListener mListener;

    public MobileAuthentication(Activity activity, FirebaseAuth mAuth) {
        this.activity = activity;
        // The activity must implement MobileAuthListener, otherwise this cast throws
        // ClassCastException at construction.
        this.mListener = (MobileAuthListener) activity;
        this.mAuth = mAuth;
    }

    public void init(boolean autofillMobile) {
        // When true, the device's phone number hint picker opens at once, and its pick arrives
        // through onActivityResult.
        if (autofillMobile) {
            requestHint();
        }
    }

    /**
     * Stops the resend countdown when the hosting activity is destroyed.
     */
    public void onDestroy() {
        if (countDown != null)
            countDown.cancel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the hint picker's request code together with RESULT_OK is handled; cancelled picks
        // and other requests are ignored.
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == RESULT_OK) {
            try {
                // A null intent, or any failure while reading the credential, is caught below and
                // only printed.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);

                if (credential != null && !TextUtils.isEmpty(credential.getId())) {
                    // Picker ids can carry a country code and spaces, so they are cut to the last
                    // ten characters before autofill.
                    mListener.onAutofillMobile(getValid10DigitNumber(credential.getId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resendVerificationCode(String phone) {
        // The resend button is disabled and the countdown restarted before the request goes out.
        resetTimerAndStartTimer();

        // Passing the stored token asks Firebase to resend the SMS for the same number.
        if (mResendToken != null) {
            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                    .setPhoneNumber("+91" + phone)                                      // Phone number to verify
                    .setTimeout(90L, TimeUnit.SECONDS)                                  // Timeout and unit
                    .setActivity(activity)                                              // Activity (for callback binding)
                    .setCallbacks(mCallbacks)                                           // OnVerificationStateChangedCallbacks
                    .setForceResendingToken(mResendToken)                               // ForceResendingToken from callbacks
                    .build();
            PhoneAuthProvider.verifyPhoneNumber(options);
        } else sendVerificationCode(phone);

        mListener.onSendButtonVisibility(GONE);
        mListener.onVerifyButtonVisibility(VISIBLE);
    }

    public void resetTimerAndStartTimer() {
        // Starting from the full 90000 ms and formatting at once shows 01:30 before the first tick
        // arrives.
        mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS;
        updateCountDownText();
        mListener.onResendButtonEnable(false);
        startTimer();
    }

    public void sendVerificationCode(String phone) {
        BaseUtil.hideKeyboard(activity);

        // The +91 country code is always prepended, so phone must hold the national digits only,
        // as getValid10DigitNumber yields.
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber("+91" + phone)                                          // Phone number to verify
                .setTimeout(90L, TimeUnit.SECONDS)                                      // Timeout and unit
                .setActivity(activity)                                                  // Activity (for callback binding)
                .setCallbacks(mCallbacks)                                               // OnVerificationStateChangedCallbacks
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);

        // Only the send button is hidden here; the verify button and the code field appear once
        // onCodeSent fires.
        mListener.onSendButtonVisibility(GONE);
    }

    public void verifyCode(String code) {
        BaseUtil.hideKeyboard(activity);

        // Pairs the id stored by onCodeSent with the typed code; the code itself is checked by the
        // sign-in task.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);

        mListener.onSendButtonVisibility(GONE);
        mListener.onVerifyButtonVisibility(GONE);
    }

    // To extract OTP from received message
    private String getOtpFromMessage(String message) {
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) return matcher.group(0);

        return message;
    }

    public static String getValid10DigitNumber(String number) {
        // Only spaces are removed, then the last ten characters are kept: '+91 98765 43210'
        // becomes '+919876543210' and then '9876543210'. Input of ten characters or fewer is
        // returned without spaces but otherwise unchanged.
        String tempMobile = number.replaceAll(" ", "");
        if (tempMobile.length() > 10) {
            tempMobile = tempMobile.substring(tempMobile.length() - 10);
        }

        return tempMobile;
    }

    // Get Phone Number from device
    private void requestHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Credentials.getClient(activity).getHintPickerIntent(hintRequest);

        try {
            // The picker result returns to the activity, not to this object, which is why the host
            // must call onActivityResult.
            activity.startIntentSenderForResult(intent.getIntentSender(), CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        FirebaseUser user = task.getResult().getUser();

                        // A successful task that carries no user is still reported as a failure.
                        if (user != null) {
                            mListener.onMobileAuthSuccessful(user);
                        } else {
                            mListener.onMobileAuthFailure("User not found");
                        }
                    } else {
                        // Only invalid-code failures send a message, but every failure re-shows
                        // the verify and resend buttons so the user can retry.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            mListener.onMobileAuthFailure("The verification code entered was invalid");
                        }

                        mListener.onSendButtonVisibility(GONE);
                        mListener.onVerifyButtonVisibility(VISIBLE);
                        mListener.onResendButtonVisibility(VISIBLE);
                    }
                });
    }

    private void startTimer() {
        mListener.onResendButtonVisibility(VISIBLE);

        // An earlier timer is cancelled first, so a resend and its onCodeSent leave one timer
        // updating the text.
        if (countDown != null)
            countDown.cancel();
        // Counts down from the remaining time in 1000 ms steps; on finish the countdown text
        // becomes a resend label and the button is enabled.
        countDown = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mListener.onResendButtonText("Resend OTP");
                mListener.onResendButtonEnable(true);
            }
        }.start();
    }

    private void updateCountDownText() {
        // Whole seconds are split into minutes and seconds: 65400 ms gives 65 s, shown as 01:05.
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        mListener.onResendButtonText(timeLeftFormatted);
    }

    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
            // Firebase can complete verification without the typed code, so sign-in proceeds here
            // and verifyCode is not needed.
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(@NonNull FirebaseException exception) {
            // Other exception types show no toast, but the buttons still return to the send state.
            if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                LoginToast.failure(activity, "Phone number format is not valid");
            } else if (exception instanceof FirebaseTooManyRequestsException) {
                LoginToast.failure(activity, "The SMS quota for the project has been exceeded.");
            }

            mListener.onSendButtonVisibility(VISIBLE);
            mListener.onVerifyButtonVisibility(GONE);
        }

        @Override
        public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
            // Both values are kept for later use by verifyCode and resendVerificationCode.
            mVerificationId = verificationId;
            mResendToken = token;

            mListener.onSendButtonVisibility(GONE);
            mListener.onVerifyButtonVisibility(VISIBLE);
            mListener.onEdittextOtpVisibility(VISIBLE);

            LoginToast.success(activity, "OTP has been sent.");
            // The countdown restarts here so the wait is measured from when the code was actually
            // sent.
            resetTimerAndStartTimer();
        }
    };

    /**
     * Implemented by the hosting activity; visibility arguments are View constants such as VISIBLE
     * and GONE.
     */
    public interface MobileAuthListener {
        void onMobileAuthSuccessful(FirebaseUser user);
        void onMobileAuthFailure(String msg);

        void onSendButtonVisibility(int visibility);
        void onVerifyButtonVisibility(int visibility);
        void onEdittextOtpVisibility(int visibility);

        void onAutofillMobile(String autofillMobile);
        void onAutofillCode(String autofillCode);

        void onResendButtonText(String text);
        void onResendButtonVisibility(int visibility);
        void onResendButtonEnable(boolean enable);
    }
}
