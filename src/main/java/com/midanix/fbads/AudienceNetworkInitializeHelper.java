package com.midanix.fbads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK once, before FBAdUtil loads its first ad.
 */
public class AudienceNetworkInitializeHelper {

    static void initialize(Context context) {
        // The check makes every call after the first one do nothing.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
