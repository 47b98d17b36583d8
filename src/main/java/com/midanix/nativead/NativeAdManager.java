/*
 * Keeps one native ad request running ahead of demand and hands each loaded ad to the Activity
 * that asks for it. init replaces the shared instance and starts the first load. A loaded ad waits
 * in nativeAdData until getNativeAdData moves it into a SparseArray keyed by the Activity's hash
 * code and starts the next load. An Activity's stored ad is destroyed when a new one replaces it
 * or when invalidateNativeAdData is called for it. Failed loads are retried up to AdsManager's
 * retry limit, and each success tells AdsManager a native ad is cached.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.midanix.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdManager {
    public static final String TAG = "NativeAdManager";
    private Context context;
    private String adId;
    private static NativeAdManager nativeAdManager;
    private NativeAdData nativeAdData;
    private AdLoader adLoader;
    private boolean isNativeAdCache = false;
    /**
     * Counts failures in a row; it is reset to zero on each successful load.
     */
    private int failCount = 0;
    /**
     * Checked by loadNativeAd to skip a new request while set; it is cleared after a load succeeds
     * or after a retry is started.
     */
    private boolean isNativeAdRequested = false;
    private SparseArray<NativeAdData> nativeAdDataSparseArray;

    public static NativeAdManager getInstance() {
        return nativeAdManager;
    }

    private NativeAdManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;
        nativeAdDataSparseArray = new SparseArray<>();
    }

    public static NativeAdManager init(Context context, String adId) {
        nativeAdManager = new NativeAdManager(context, adId);
        nativeAdManager.loadNativeAd();
        return nativeAdManager;
    }

    public NativeAdData getNativeAdData(Activity activity) {
        try {
            if (nativeAdData == null) {
                loadNativeAd();
            }
            // With a null Activity a load may still have been started above, but nothing is handed
            // out.
            if (activity == null) {
                return null;
            }
            int activityHashCode = activity.hashCode();
            if (nativeAdData != null) {
                nativeAdData.setAdUIBind(true);
                nativeAdData.setAdBindActivityHashCode(activityHashCode);
                // Any ad previously held for this Activity is destroyed before being replaced.
                if (getNativeAdDataSparseArray().get(activityHashCode) != null &&
                        getNativeAdDataSparseArray().get(activityHashCode).getCachedUNA() != null) {
                    getNativeAdDataSparseArray().get(activityHashCode).getCachedUNA().destroy();
                    getNativeAdDataSparseArray().remove(activityHashCode);
                }
                // The pending ad moves to this Activity and a new load begins. The field is then
                // cleared so the same ad cannot go to a second Activity; the next loaded ad fills
                // it again.
                getNativeAdDataSparseArray().put(activityHashCode, nativeAdData);
                loadNativeAd();
                nativeAdData = null;
            }
            // When no ad was pending, this returns whatever the Activity already holds, which may
            // be null or an ad shown before.
            return getNativeAdDataSparseArray().get(activityHashCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Recreated if the field is null, so callers never receive null.
     */
    public SparseArray<NativeAdData>  getNativeAdDataSparseArray() {
        if(nativeAdDataSparseArray == null) {
            nativeAdDataSparseArray = new SparseArray<>();
        }
        return nativeAdDataSparseArray;
    }

    public void invalidateNativeAdData(Activity activity) {
        if (activity != null) {
            try {
                int activityHashCode = activity.hashCode();
                if (getNativeAdDataSparseArray().get(activityHashCode) != null &&
                        getNativeAdDataSparseArray().get(activityHashCode).getCachedUNA() != null) {
                    getNativeAdDataSparseArray().get(activityHashCode).getCachedUNA().destroy();
                    getNativeAdDataSparseArray().remove(activityHashCode);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean isNativeAdCache() {
        return isNativeAdCache;
    }

    public void loadNativeAd() {
        if (adId == null || context == null) {
            return;
        }
        if (!AdsManager.isAdsEnabled(context) || isNativeAdRequested) {
            return;
        }

        Log.d(TAG, "loadNativeAd");
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                failCount = 0;
                // A pending ad no Activity took is released before the new one replaces it.
                if (nativeAdData != null && nativeAdData.getCachedUNA() != null)
                    nativeAdData.getCachedUNA().destroy();
                nativeAdData = null;
                nativeAdData = new NativeAdData();
                nativeAdData.setCachedUNA(nativeAd);
                // The load time drives isCachedUNAValid, so an ad left unused for 59 minutes or
                // more is no longer shown.
                nativeAdData.setCachedUNATime(System.currentTimeMillis());
                isNativeAdCache = true;
                AdsManager.getInstance().notifyNativeCache();

                isNativeAdRequested = false;
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Retries at most getRetryLimit() times in a row before giving up until the
                // next explicit load.
                if (AdsManager.getInstance() != null && failCount < AdsManager.getInstance().getRetryLimit()) {
                    // Example with a limit of 2: the first two failures each start a retry and
                    // raise failCount to 1, then 2. The third failure finds 2 < 2 false and stops,
                    // giving three requests in all.
                    failCount++;
                    loadNativeAd();
                    isNativeAdRequested = false;
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
