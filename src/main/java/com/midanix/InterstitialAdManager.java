/*
 * Loads and shows one interstitial ad at a time. The constructor starts a load when the unit id is
 * non-empty. A failed load clears the ad, tells the listener and retries immediately until
 * retryCount reaches the AdsManager retry limit, while a successful load resets the count and
 * attaches the full-screen callback. Showing checks the global ads flag and per-event metadata,
 * then either shows the loaded ad or, when nothing can be shown, finishes the activity if asked.
 * Dismissal or a failed show clears the ad, notifies the listener, optionally finishes the
 * activity and starts the next load.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.midanix.util.AdsPreferences;
import com.midanix.util.AdsTypeMetadataProperty;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    private Context context;
    private String adUnitId;
    /**
     * Null whenever no ad is ready; isAdLoaded reports exactly this.
     */
    private InterstitialAd interstitialAd = null;
    private InterstitialListener listener;
    /**
     * Activity and finish flag come from the latest show call and are reused by the full-screen
     * callback once the ad closes.
     */
    private Activity activity;
    private boolean finishOnFail;
    private boolean showing;
    /**
     * Consecutive failed loads; reset to 0 on a successful load.
     */
    private int retryCount=0;


    public boolean isAdLoaded(){
        return interstitialAd != null;
    }

    public InterstitialAdManager(Context context, String adId) {
        this.context = context;
        adUnitId = adId;

        if(!AdsManager.isEmptyString(adUnitId))
            loadInterstitial();

    }



    /**
     * Not blocked when there is no interstitial metadata; blocked for every event when its status
     * is off; otherwise blocked for events the metadata doesn't enable.
     */
    private boolean isEventBlocked(String event) {
        AdsTypeMetadataProperty meta = getInterstitialMetadata();
        if (meta == null) return false;
        if (!meta.getStatus()) return true;
        return !meta.isAdEnableEvent(event);

    }

    /**
     * Walks the metadata chain and returns null if any link is missing, so callers need only one
     * null check.
     */
    private AdsTypeMetadataProperty getInterstitialMetadata() {
        if (AdsManager.getMetadataUtil() != null &&
                AdsManager.getMetadataUtil().getAdsMetadataProperty() != null &&
                AdsManager.getMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty() != null &&
                AdsManager.getMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getInterstitialTypeMetadataProperty() != null
        ) {
            return AdsManager.getMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getInterstitialTypeMetadataProperty();
        }
        return null;
    }



    private void loadInterstitial() {
        Log.e("AdsTest", "mInterstitialAd : initFullAds");

        // Skips loading when there is no AdsManager or ads are disabled, which also ends any retry
        // chain.
        if(AdsManager.getInstance() != null &&
                AdsManager.getInstance().isAdsEnabled(context)){

            Log.e("AdsTest", "mInterstitialAd initFullAds : load call");

                InterstitialAd.load(context,
                    adUnitId,
                    AdsManager.buildAdRequest(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e("AdsTest", "mInterstitialAd : onAdFailedToLoad");
                            interstitialAd = null;
                            if(getListener() != null)
                                getListener().onAdRequestFail();

                            // retry immediately until the configured limit is reached
                            if(AdsManager.getInstance() != null) {
                                // With limit 3, failures raise retryCount to 1, 2 and 3; the
                                // fourth failure stops, so there are at most four attempts in a
                                // row.
                                if((retryCount < AdsManager.getInstance().getRetryLimit())) {
                                    retryCount = retryCount + 1;
                                    loadInterstitial();
                                    }
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            Log.e("AdsTest", "mInterstitialAd : onAdLoaded");
                            retryCount = 0;
                            interstitialAd = ad;
                            // Attached on every successful load so that dismissal and show
                            // failures reach this manager's callback.
                            interstitialAd.setFullScreenContentCallback(fullScreenCallback);

                            if(getListener() != null)
                                getListener().onAdLoaded();

                        }

                    });

        }

    }




    FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent () {
            super.onAdDismissedFullScreenContent();
            Log.e("AdsTest", "mInterstitialAd : onAdDismissedFullScreenContent");
            // Called when fullscreen content is dismissed.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            interstitialAd = null;
            showing = false;
            if(getListener() != null)
                getListener().onAdClose();

            if(activity != null && finishOnFail)
                activity.finish();

            // Requests the next ad right after dismissal so a later show can find one ready.
            loadInterstitial();

        }

        @Override
        public void onAdFailedToShowFullScreenContent (AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            Log.e("AdsTest", "mInterstitialAd : onAdFailedToShowFullScreenContent");

            // Called when fullscreen content failed to show.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            interstitialAd = null;
            showing = false;
            if(getListener() != null)
                getListener().onAdClose();

            if(activity != null && finishOnFail)
                activity.finish();

            // Same recovery as dismissal: the failed ad is dropped and a fresh one is requested.
            loadInterstitial();

        }

    };



    public InterstitialListener getListener(){
        return listener;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void showInterstitial(Activity activity, String placementType){
        // Finishes the activity afterwards and clears any earlier listener by passing null.
        showInterstitialWithListener(activity, true, placementType,null);
    }

    public void showInterstitialWithListener(Activity activity, boolean finishOnFail, String placementType, InterstitialListener listener){
        this.activity = activity;
        this.finishOnFail = finishOnFail;
        // Replaces the listener for all later load and close events, not only for this show.
        setListener(listener);

        Log.e("AdsTest", "mInterstitialAd : showInterstitial : " + interstitialAd);
        Log.e("AdsTest", "mInterstitialAd : event : " + placementType);

        // When ads are off or the event is blocked, nothing is shown and the activity finishes at
        // once if requested.
        if(!AdsPreferences.isAdsEnabled(context) || isEventBlocked(placementType)){
            if(activity != null &&  finishOnFail)
                activity.finish();

            return;
        }

        // Without a ready ad nothing is shown, and no load is started here.
        if (interstitialAd != null) {
            showing = true;
            interstitialAd.show(activity);

        } else {
            if(activity != null &&  finishOnFail)
                activity.finish();
        }
    }

    /**
     * Load failure fires for every failed attempt, retries included; onAdClose fires after
     * dismissal and after a failed show.
     */
    public interface InterstitialListener{
        void onAdClose();
        void onAdLoaded();
        void onAdRequestFail();


    }
}
