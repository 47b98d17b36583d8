/*
 * Holds a single helper for Audience Network ads, created by the first getInstance call that
 * passes a non-null Activity. Later calls return that instance whatever Activity they pass, and
 * the no-argument getInstance returns null until then. Construction initializes the network
 * through AudienceNetworkInitializeHelper and then calls loadInterstitialAd.
 */
package com.midanix.fbads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

@SuppressWarnings( "unused" )
public class FBAdUtil {
    private static FBAdUtil fbAdUtil;
    private static final String TAG = "FBAdUtil";
    private Activity context;
    private boolean isInterstitialAdError = false;

    private FBAdUtil(Activity context) {
        this.context = context;
        init();
    }

    public static FBAdUtil getInstance(Activity context) {
        if (fbAdUtil == null) {
            if (context != null) {
                synchronized (FBAdUtil.class) {
                    fbAdUtil = new FBAdUtil(context);
                }
            }
        }
        return fbAdUtil;
    }

    public static FBAdUtil getInstance() {
        return fbAdUtil;
    }

    private void init() {
        AudienceNetworkInitializeHelper.initialize(context);
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {

    }

    public boolean isInterstitialAd() {
        return false;
    }

    public void loadInterstitialAdOnCreate() {

    }

    public void showInterstitialAd() {

    }

    public void loadBannerAd(RelativeLayout view, Context context) {
    }
}
