/*
 * Fills native ad views from the ad that NativeAdManager assigns to an Activity, and hides the
 * holder's container whenever no usable ad is available. bindUnifiedNativeAd checks the managers,
 * the Activity and the ads setting, fetches the Activity's ad, and shows it only while it is still
 * fresh. populateUnifiedNativeAdView copies each asset into whichever asset views the NativeAdView
 * has. invalidateNativeAds lets an Activity release its ad, and the shorter overloads pass true
 * for isMultiAd.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanix.AdsManager;
import com.midanix.NativeAdHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdsUIUtil {

    public static void bindUnifiedNativeAd(Activity activity, NativeAdHolder nativeAdHolder, boolean isSmallAd) {
        bindUnifiedNativeAd(activity, nativeAdHolder, isSmallAd, true);
    }

    public static void invalidateNativeAds(Activity activity) {
        if (NativeAdManager.getInstance() != null && activity != null) {
            NativeAdManager.getInstance().invalidateNativeAdData(activity);
        }
    }

    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView view, boolean isSmallAd) {
        populateUnifiedNativeAdView(nativeAd, view, isSmallAd, true);
    }

    public static void bindUnifiedNativeAd(Activity activity, NativeAdHolder nativeAdHolder, boolean isSmallAd, boolean isMultiAd) {
        // Any missing precondition hides the whole container rather than leaving an empty ad slot.
        if (AdsManager.getInstance() == null || activity == null || !AdsManager.getInstance().isAdsEnabled(activity) || NativeAdManager.getInstance() == null) {
            nativeAdHolder.adContainer.setVisibility(View.GONE);
            return;
        }

        // Each call may give this Activity the newest pending ad and destroy the one it held
        // before.
        NativeAdData nativeAdData = NativeAdManager.getInstance().getNativeAdData(activity);
        if (nativeAdHolder.nativeAdView == null || nativeAdData == null) {
            nativeAdHolder.adContainer.setVisibility(View.GONE);
            return;
        }

        if (nativeAdData.getCachedUNA() != null && nativeAdData.isCachedUNAValid()) {
            populateUnifiedNativeAdView(nativeAdData.getCachedUNA(), nativeAdHolder.nativeAdView, isSmallAd, isMultiAd);
            // NativeAdsListAdapter reads this flag after its delayed bind to decide whether a
            // later cache notice should redraw.
            nativeAdHolder.isAdLoaded = true;
            nativeAdHolder.nativeAdView.setVisibility(View.VISIBLE);
            nativeAdHolder.adContainer.setVisibility(View.VISIBLE);
        } else {
            nativeAdHolder.adContainer.setVisibility(View.GONE);
        }
    }

    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isSmallAd, boolean isMultiAd) {
        if (adView == null || nativeAd == null) {
            return;
        }

        // Each asset view is filled only if it is present and of the expected widget type, so a
        // layout may omit any of them.
        if (adView.getHeadlineView() != null && adView.getHeadlineView() instanceof TextView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (adView.getBodyView() != null && adView.getBodyView() instanceof TextView) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (adView.getCallToActionView() != null && adView.getCallToActionView() instanceof Button) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon hides the icon view with GONE, which the small-layout check below relies
        // on.
        NativeAd.Image icon = nativeAd.getIcon();

        if (adView.getIconView() != null && adView.getIconView() instanceof ImageView) {
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // In the small layout media and icon are exclusive: media is shown when isMultiAd and
        // hasVideoContent() report so, or when there is no visible icon; otherwise the icon is shown.
        if (isSmallAd) {
            // Example: with isMultiAd and video content, media shows and the icon hides. With no
            // video and an icon present, the icon shows and media hides. With no icon, media
            // shows.
            if ((isMultiAd && nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) || adView.getIconView() == null || adView.getIconView().getVisibility() == View.GONE) {
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setVisibility(View.VISIBLE);
                }
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.GONE);
                }
            } else {
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setVisibility(View.GONE);
                }
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }
        }

        if (adView.getPriceView() != null && adView.getPriceView() instanceof TextView) {
            if (nativeAd.getPrice() == null) {
                // A missing price, store, rating or advertiser uses INVISIBLE, which keeps its
                // space in the layout, unlike the icon, which uses GONE.
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null && adView.getStoreView() instanceof TextView) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null && adView.getStarRatingView() instanceof RatingBar) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getAdvertiserView() != null && adView.getAdvertiserView() instanceof TextView) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // Registers the ad with the view only after all its asset views are filled.
        adView.setNativeAd(nativeAd);
    }
}
