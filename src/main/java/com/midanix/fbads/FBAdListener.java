/*
 * Gives empty bodies for the Audience Network interstitial callbacks other than onError, so
 * subclasses must implement that one and override only the others they need.
 */
package com.midanix.fbads;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;

public abstract class FBAdListener implements InterstitialAdListener {
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
