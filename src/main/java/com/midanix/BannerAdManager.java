/*
 * Loads banner ads into a caller-supplied RelativeLayout, using Facebook's banner when AdsManager
 * reports Facebook ads enabled and AdMob otherwise. For AdMob, ads must be enabled in
 * AdsPreferences. Remote metadata from AdsManager's metadata util can switch banners off globally
 * or per event and can replace the default unit ID for an event. The AdMob view is added to the
 * container at once and added again when it loads. Failed loads are retried up to three times
 * while the device is connected.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import com.midanix.fbads.FBAdUtil;
import com.midanix.util.AdsPreferences;
import com.midanix.util.AdsTypeMetadataProperty;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.helper.util.BaseUtil;

public class BannerAdManager {
    /**
     * Shared by every banner this instance loads and reset at the start of each AdMob load and on
     * each successful load.
     */
    private int retryCount = 0;

    /**
     * Returns false when no banner metadata exists, so banners show by default. Metadata with
     * status false disables every event; otherwise the result is the negation of
     * isAdEnableEvent(event).
     */
    private boolean isAdDisabledForEvent(String event) {
        AdsTypeMetadataProperty bannerTypeMetadataProperty = getBannerProperty();
        if (bannerTypeMetadataProperty == null) return false;

        if(!bannerTypeMetadataProperty.getStatus()) {
            return true;
        }

        return !bannerTypeMetadataProperty.isAdEnableEvent(event);
    }
/**
 * Walks the metadata chain and returns null if any link is missing, which callers treat as no
 * override.
 */
private AdsTypeMetadataProperty getBannerProperty(){
    if (AdsManager.getMetadataUtil() != null && AdsManager.getMetadataUtil().getAdsMetadataProperty() != null && AdsManager.getMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty() != null && AdsManager.getMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getBannerTypeMetadataProperty() != null) {
        return AdsManager.getMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getBannerTypeMetadataProperty();
    }
    return null;
}
    private String getAdIdForEvent(String defaultAdId, String event) {
        if (getBannerProperty() == null) return defaultAdId;
        // A null or empty per-event ID falls back to the default; for example, an event with no
        // configured ID keeps the bannerID passed in.
        String idForEvent = getBannerProperty().getIdForEvent(event);
        if (!TextUtils.isEmpty(idForEvent)) return idForEvent;
        return defaultAdId;
    }

    /**
     * Returns an adaptive AdSize based on the width of the device, or a fixed size without an activity
     *
     * @return AdSize
     */
    public AdSize getAdSize(Activity activity) {
        if(activity!=null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Width in dp is pixel width divided by density, e.g. 1080 px at density 2.75 gives
            // 392.7, truncated to 392. The SDK derives the anchored adaptive height from that
            // width.
            int width = (int) (adWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
        }
        // Without an activity the standard fixed banner size is returned.
        return AdSize.BANNER;
    }

    /**
     * Loads banner ad using admob and fb sdk based on the status of fb integration
     *
     * @param currentEvent    to show the different ads based on the current event
     */
    void loadBanner(RelativeLayout bannerContainer, String bannerID, AdSize adSize, Context context, String currentEvent) {
        // The Facebook path uses only the container and context; bannerID, adSize and currentEvent
        // are not passed on.
        if (AdsManager.getInstance() != null && AdsManager.getInstance().isFbAdsEnabled(context) && FBAdUtil.getInstance() != null) {
            FBAdUtil.getInstance().loadBannerAd(bannerContainer,context);
        } else {
            loadAdMobBanner(bannerContainer, bannerID, adSize, context, currentEvent);
        }
    }

    /**
     * Loads banner ad using the admob sdk
     */
    void loadAdMobBanner(RelativeLayout bannerContainer, String bannerID, AdSize adSize, final Context context, String event) {
        Log.e("AdsTest", "AdsBanner : event : " + event);
        Log.e("AdsTest", "AdsBanner : ID default: " + bannerID);
        // The global preference and the event filter run before the ID lookup, so a disabled
        // banner never creates a view.
        if (!AdsPreferences.isAdsEnabled(context)) return;
        if (isAdDisabledForEvent(event)) return;
        bannerID = getAdIdForEvent(bannerID, event);
        Log.e("AdsTest", "AdsBanner : ID for event : " + bannerID);
        // A null or empty ID, a null context or a null container ends the method with nothing
        // added.
        if (!RemoteAdConfig.isNullOrEmpty(bannerID)&&  context!=null && bannerContainer!=null) {
            retryCount = 0;
            AdView adView = new AdView(context);
            adView.setAdUnitId(bannerID);
            adView.setAdSize(adSize);
            adView.loadAd(AdsManager.buildAdRequest());
            adView.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdFailedToLoad(LoadAdError loadAdError) {
                                         super.onAdFailedToLoad(loadAdError);

                                         // Retries reuse the same AdView and stop after three
                                         // extra attempts, or as soon as BaseUtil reports no
                                         // connection.
                                         if (retryCount < 3 && BaseUtil.isConnected(AdsManager.getInstance().getContext())) {
                                             retryCount++;
                                             adView.loadAd(AdsManager.buildAdRequest());
                                         }
                                     }

                                     @Override
                                     public void onAdLoaded() {
                                         super.onAdLoaded();
                                         retryCount = 0;
                                         // Removing all views first keeps a single banner in the
                                         // container, since the same view was already added below.
                                         if (bannerContainer != null) {
                                             bannerContainer.removeAllViews();
                                             bannerContainer.addView(adView);
                                         }
                                     }
                                 }
            );
            // The view is placed before it has loaded; onAdLoaded later clears the container and
            // adds it again.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        }
    }
}
