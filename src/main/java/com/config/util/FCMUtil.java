/*
 * Fetches the Firebase Cloud Messaging token and stores it in preferences. While a token is
 * stored, later calls return without fetching. The fetch is asynchronous and returns nothing to
 * the caller. A failed task or an empty token stores nothing, so the next call tries again.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMUtil {

    public static void getFCMToken(final Context context){

        if(context == null) {
            return;
        }

        String token = ConfigPreferences.getFCMToken(context);

        if(TextUtils.isEmpty(token)) {

            // The listener runs later, after getFCMToken has already returned.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    String token = task.getResult();
                    if (!TextUtils.isEmpty(token)) {
                        ConfigPreferences.setFCMToken(context, token);
                    }
                }
            });

        }
    }
}
