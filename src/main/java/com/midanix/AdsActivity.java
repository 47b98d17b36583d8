/*
 * Base activity that ties ads to the activity lifecycle. On creation it preloads a Facebook
 * interstitial when Facebook ads are enabled. On back press it shows an interstitial from
 * whichever network is enabled. On destruction it passes itself to
 * NativeAdsUIUtil.invalidateNativeAds.
 */
package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midanix.fbads.FBAdUtil;
import com.midanix.nativead.NativeAdsUIUtil;

public class AdsActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(AdsManager.getInstance()!=null) {
            // Only the AdMob path receives the back_press event tag; the Facebook path shows its
            // preloaded interstitial only when isInterstitialAd reports true.
            if (!AdsManager.getInstance().isFbAdsEnabled(this)) {
                if (AdsManager.getInstance().getInterstitialManager() != null) {
                    AdsManager.getInstance().getInterstitialManager().showInterstitial(this, "back_press");
                }
            } else {
                if (FBAdUtil.getInstance() != null && FBAdUtil.getInstance().isInterstitialAd()) {
                    FBAdUtil.getInstance().showInterstitialAd();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AdsManager.getInstance() != null && AdsManager.getInstance().isFbAdsEnabled(this) && FBAdUtil.getInstance() != null) {
            FBAdUtil.getInstance().loadInterstitialAdOnCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAdsUIUtil.invalidateNativeAds(this);
    }
}
