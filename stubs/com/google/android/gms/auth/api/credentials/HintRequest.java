// Stand-in for play-services-auth's HintRequest (com.google.android.gms:play-services-auth): the registry serves it, but it is a sign-in service
// that needs Google Play services. A plain stand-in: there is no Google account or phone-number picker on this host.
package com.google.android.gms.auth.api.credentials;

public class HintRequest {

    final boolean phoneNumberIdentifierSupported;

    private HintRequest(boolean phoneNumberIdentifierSupported) {
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
    }

    public static final class Builder {
        private boolean phoneNumberIdentifierSupported;

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            this.phoneNumberIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(phoneNumberIdentifierSupported);
        }
    }
}
