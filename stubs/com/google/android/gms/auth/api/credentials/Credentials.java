// Stand-in for play-services-auth's Credentials (com.google.android.gms:play-services-auth): the registry serves it, but it is a sign-in service
// that needs Google Play services. A plain stand-in: there is no Google account or phone-number picker on this host.
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;

public class Credentials {

    public static CredentialsClient getClient(Activity activity) {
        return new CredentialsClient(activity);
    }

    /**
     * Options ignored here, unlike the SDK.
     */
    public static CredentialsClient getClient(Activity activity, CredentialsOptions options) {
        return new CredentialsClient(activity);
    }
}
