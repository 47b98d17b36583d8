// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), which no registry
// here serves: ads are not rebuilt. Banner and native-loader events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
