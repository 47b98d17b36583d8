/*
 * Holds two cached native ads, a regular one and a video one, each with the time it was stored,
 * plus an activity hash code and a bound flag kept as given. An ad counts as valid only while its
 * stored time is recent, so each ad must be set together with its time.
 */
package com.midanix.util;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdCache {

    private long cachedUNATime = 0;
    private NativeAd cachedUNA;

    private long cacheVideoUNATime = 0;
    private NativeAd cacheVideoUNA;

    private int adBindActivityHashCode = 0;
    private boolean isAdUIBind = false;


    public int getAdBindActivityHashCode() {
        return adBindActivityHashCode;
    }

    public NativeAd getCacheVideoUNA() {
        return cacheVideoUNA;
    }

    public long getCacheVideoUNATime() {
        return cacheVideoUNATime;
    }

    public NativeAd getCachedUNA() {
        return cachedUNA;
    }

    public long getCachedUNATime() {
        return cachedUNATime;
    }

    public boolean isAdUIBind() {
        return isAdUIBind;
    }

    // True while the given load time is less than 3540 seconds old
    private boolean isFresh(long time) {
        // Times are in milliseconds and the age is truncated to whole seconds: 3539.9 s old gives
        // 3539, still fresh; 3540.0 s gives 3540, stale. A time left at 0 is decades old, so it is
        // never fresh.
        return (((System.currentTimeMillis() - (time)) / (1000)) < (3540));
    }

    public boolean isCachedUNAValid() {
        return isFresh(cachedUNATime);
    }

    public boolean isCachedVideoUNAValid() {
        return isFresh(cacheVideoUNATime);
    }

    public void setAdBindActivityHashCode(int adBindActivityHashCode) {
        this.adBindActivityHashCode = adBindActivityHashCode;
    }

    public void setAdUIBind(boolean adUIBind) {
        isAdUIBind = adUIBind;
    }

    public void setCacheVideoUNA(NativeAd cacheVideoUNA) {
        this.cacheVideoUNA = cacheVideoUNA;
    }

    public void setCacheVideoUNATime(long cacheVideoUNATime) {
        this.cacheVideoUNATime = cacheVideoUNATime;
    }

    public void setCachedUNA(NativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }
}
