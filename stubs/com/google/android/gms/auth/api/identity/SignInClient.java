// Stand-in for play-services-auth's SignInClient (com.google.android.gms:play-services-auth): the registry serves it, but it is a sign-in service
// that needs Google Play services. A plain stand-in: there is no Google account or phone-number picker on this host.
// The phone-number hint opens the same picker intent as the Credentials API, and its result is read
// the same way: the Credential under Credential.EXTRA_KEY.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {

    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        HintRequest hint = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        return Tasks.forResult(Credentials.getClient(activity).getHintPickerIntent(hint));
    }

    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        Credential credential = data == null ? null : data.getParcelableExtra(Credential.EXTRA_KEY);
        if (credential == null) {
            throw new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR));
        }
        return credential.getId();
    }
}
