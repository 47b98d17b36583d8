// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk): ads are not
// rebuilt. The SDK's start, which only records that it has run.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
