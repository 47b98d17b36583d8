// Stand-in for play-services-auth's CredentialsOptions (com.google.android.gms:play-services-auth): the registry serves it, but it is a sign-in service
// that needs Google Play services. A plain stand-in: there is no Google account or phone-number picker on this host.
package com.google.android.gms.auth.api.credentials;

public class CredentialsOptions {

    private CredentialsOptions() {
    }

    public static final class Builder {
        public Builder forceEnableSaveDialog() {
            return this;
        }

        public CredentialsOptions build() {
            return new CredentialsOptions();
        }
    }
}
