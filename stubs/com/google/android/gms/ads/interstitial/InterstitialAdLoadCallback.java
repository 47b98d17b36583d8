// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), which no registry
// here serves: ads are not rebuilt. 
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
