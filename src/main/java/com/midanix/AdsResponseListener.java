package com.midanix;

/**
 * One callback with no arguments; callers learn nothing about which event occurred.
 */
public interface AdsResponseListener {
    void onAdEvent();
}
