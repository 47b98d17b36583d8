package com.midanix.util;

/**
 * Told by AdsManager.notifyNativeCache when a native ad has been loaded and cached.
 */
public interface AdsCallBack {
    /**
     * Takes no argument; it only signals that a native ad is cached.
     */
    void onNativeAdsCache();
}
