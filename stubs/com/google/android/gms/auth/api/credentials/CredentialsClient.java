// Stand-in for play-services-auth's CredentialsClient (com.google.android.gms:play-services-auth): the registry serves it, but it is a sign-in service
// that needs Google Play services. A plain stand-in: there is no Google account or phone-number picker on this host.
// The hint picker intent names the picker's action, which nothing on this host handles; a picked
// hint would come back as a Credential under Credential.EXTRA_KEY.
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

public class CredentialsClient {

    public static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.HINT_PICKER";

    private final Activity activity;

    CredentialsClient(Activity activity) {
        this.activity = activity;
    }

    public PendingIntent getHintPickerIntent(HintRequest request) {
        Intent intent = new Intent(ACTION_HINT_PICKER).putExtra("phone", request.phoneNumberIdentifierSupported);
        return PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
