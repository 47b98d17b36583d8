/*
 * Profile screen that picks its profile fragment from the login settings and listens for a
 * one-time code through the SMS User Consent flow. onCreate stores the activity. init then asks
 * Play services to watch for a message and registers the receiver. When the retrieval broadcast
 * reports success, the receiver opens the consent prompt, and onActivityResult takes a six-digit
 * code from the shared message and shows it in a toast. onDestroy unregisters the receiver.
 */
package com.login.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.login.fragment.ProfileFragment;
import com.login.fragment.ProfileResultFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import settings.LoginSettings;

public class ProfileActivity  extends BaseProfileActivity {

    private static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Request code that ties the consent prompt started by the receiver to the check in
     * onActivityResult.
     */
    private static final int SMS_CONSENT_REQUEST = 2;

    /**
     * Set to this in onCreate. init, the receiver and onActivityResult use it, so init has to run
     * after onCreate.
     */
    private Activity activity;

    private String getOtpFromMessage(String message) {
        // This will match any 6 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        // find returns the first six-digit run, so "code 482913 expires" gives "482913", and an
        // eight-digit run gives its first six digits. With no match, the whole message is
        // returned.
        return matcher.find() ? matcher.group(0) : message;
    }

    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("@Test","onReceive");
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // Only SUCCESS is handled; any other status code falls through and is ignored.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get the intent that asks the user to share the message
                        Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            activity.startActivityForResult(messageIntent, SMS_CONSENT_REQUEST);
                        } catch (ActivityNotFoundException e) {
                            // No activity can show the consent prompt
                        }
                        break;
                }
            }
        }
    };

    private void registerSmsReceiver() {
        // From API 33 the receiver must say it is exported, because Play services sends the
        // broadcast from another app; older levels take the same registration without the flag.
        IntentFilter intentFilter
                = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // SEND_PERMISSION accepts the broadcast only from senders that hold that permission.
            activity.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    private void startSmsUserConsent() {
        // A null sender lets a message from any number trigger the consent prompt. Both listeners
        // only log the outcome.
        SmsRetriever.getClient(activity).startSmsUserConsent(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void avoid) {
                Log.d(TAG,"On Success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG,e.getMessage());
            }
        });
    }


    @Override
    public Fragment getProfileFragment() {
        // Falls back to ProfileFragment when the settings instance or its config is null.
        if (LoginSettings.getInstance()!=null && LoginSettings.getInstance().getConfig()!=null &&
                LoginSettings.getInstance().getConfig().isEnableResultProfile()) {
            return new ProfileResultFragment();
        } else {
            return new ProfileFragment();
        }
    }

    /**
     * Starts the consent request first, then registers the receiver that handles its broadcast.
     */
    public void init() {
        startSmsUserConsent();
        registerSmsReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A declined prompt or any other request code leaves the screen unchanged.
        if (requestCode == SMS_CONSENT_REQUEST
                && resultCode == RESULT_OK) {
            // Get SMS message content
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

            // If the message has no six-digit run, the toast shows the full message text.
            String otp = getOtpFromMessage(message);
            Toast.makeText(activity, "OTP:"+otp, Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, so the catch lets destruction finish.
            unregisterReceiver(smsVerificationReceiver);
        } catch (IllegalArgumentException e) {
            // init never registered the receiver
        }
    }
}
