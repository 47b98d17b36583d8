/*
 * Holds one loaded native ad with its load time, the hash code of the Activity it was handed to,
 * and whether it was bound to UI. NativeAdManager sets these fields, and NativeAdsUIUtil checks
 * isCachedUNAValid before showing the ad.
 */
package com.midanix.nativead;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdData {
    private long cachedUNATime = 0;
    private NativeAd cachedUNA;
    private boolean isAdUIBind = false;
    private int adBindActivityHashCode = 0;

    private boolean isFresh(long timestamp) {
        long time = System.currentTimeMillis() - timestamp;
        long seconds = time / 1000;
        // Fresh means under 3540 whole seconds old. An ad 3539.9 s old counts as 3539 and is
        // fresh, while a load time left at the default 0 is never fresh.
        return seconds < (3600 - 60);
    }

    public int getAdBindActivityHashCode() {
        return adBindActivityHashCode;
    }

    public void setAdBindActivityHashCode(int adBindActivityHashCode) {
        this.adBindActivityHashCode = adBindActivityHashCode;
    }

    public NativeAd getCachedUNA() {
        return cachedUNA;
    }

    public void setCachedUNA(NativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public long getCachedUNATime() {
        return cachedUNATime;
    }

    public void setCachedUNATime(long cachedTime) {
        this.cachedUNATime = cachedTime;
    }

    public boolean isAdUIBind() {
        return isAdUIBind;
    }

    public void setAdUIBind(boolean adUIBind) {
        isAdUIBind = adUIBind;
    }

    public boolean isCachedUNAValid() {
        return isFresh(cachedUNATime);
    }
}
