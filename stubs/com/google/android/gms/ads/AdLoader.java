// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), whose ads come
// only from Google's ad servers: ads are not rebuilt. Loads native ads; a loaded one
// carries a headline, the ad unit id as its body and a call to action, and no other assets.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        AdLoads.complete(adUnitId, () -> {
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new LoadedNativeAd(adUnitId));
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike the SDK, which applies them, video settings
         * among them, to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class LoadedNativeAd extends NativeAd {
        private final String adUnitId;

        LoadedNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override public void destroy() { }
        /**
         * These fixed values replace the assets the ad server sends, which the SDK returns.
         */
        @Override public String getHeadline() { return "Ad"; }
        @Override public String getBody() { return adUnitId; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public Image getIcon() { return null; }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public String getPrice() { return null; }
        @Override public String getStore() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public String getAdvertiser() { return null; }
    }
}
