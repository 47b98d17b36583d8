/*
 * Shows a cached native ad inside a list holder. bindUnifiedNativeAd picks which cached ad to use,
 * or hides the holder's container, and hands the choice to populateUnifiedNativeAdView. That
 * method copies each ad asset into the matching registered view and then attaches the ad. The
 * holder's container is touched on every path, so it must be non-null.
 */
package com.midanix.util;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanix.AdsManager;
import com.midanix.NativeAdHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdsUtil {

    /**
     * Order of choice: the video ad if present and fresh, then the regular ad if present and
     * fresh, else the container is hidden. It is also hidden when itemView is null, ads are
     * disabled for that context, or the holder has no NativeAdView.
     */
    public static void bindUnifiedNativeAd(final NativeAdCache nativeAdCache, NativeAdHolder holder, boolean isFullWidth) {

        if (holder.itemView != null && AdsManager.getInstance().isAdsEnabled(holder.itemView.getContext())) {
            if (holder.nativeAdView != null) {
                if (nativeAdCache.getCacheVideoUNA() != null && nativeAdCache.isCachedVideoUNAValid()) {
                    AdsUtil.populateUnifiedNativeAdView(nativeAdCache.getCacheVideoUNA(), holder.nativeAdView, isFullWidth);
                    holder.nativeAdView.setVisibility(View.VISIBLE);
                    holder.adContainer.setVisibility(View.VISIBLE);
                } else if (nativeAdCache.getCachedUNA() != null && nativeAdCache.isCachedUNAValid()) {
                    AdsUtil.populateUnifiedNativeAdView(nativeAdCache.getCachedUNA(), holder.nativeAdView, isFullWidth);
                    holder.nativeAdView.setVisibility(View.VISIBLE);
                    holder.adContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.adContainer.setVisibility(View.GONE);
                }
            } else {
                holder.adContainer.setVisibility(View.GONE);
            }
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongViewCast")
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isFullWidth) {

        // Does nothing if either argument is null. Each asset is filled only when its view is
        // registered and has the expected widget type, so a call-to-action registered as a plain
        // TextView gets no text.
        if (adView != null && nativeAd != null) {

            if (adView.getHeadlineView() != null && adView.getHeadlineView() instanceof TextView) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            if (adView.getBodyView() != null && adView.getBodyView() instanceof TextView) {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (adView.getCallToActionView() != null && adView.getCallToActionView() instanceof Button) {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            NativeAd.Image icon = nativeAd.getIcon();
            if (adView.getIconView() != null && adView.getIconView() instanceof ImageView) {
                // A missing icon hides the view with GONE; the full-width step below reads that
                // state, so this must run first.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            // Since && binds tighter than ||, the media view is shown in place of the icon when
            // the ad has video, when no icon view is registered, or when the icon was hidden
            // above; otherwise the icon shows and media hides. Without full width neither view is
            // changed here except by the icon step.
            if (isFullWidth) {
                if (nativeAd.getMediaContent().getVideoController() != null && nativeAd.getMediaContent().getVideoController().hasVideoContent() || adView.getIconView() == null || adView.getIconView().getVisibility() == View.GONE) {
                    if (adView.getMediaView() != null)
                        adView.getMediaView().setVisibility(View.VISIBLE);
                    if (adView.getIconView() != null)
                        adView.getIconView().setVisibility(View.GONE);
                } else {
                    if (adView.getMediaView() != null)
                        adView.getMediaView().setVisibility(View.GONE);
                    if (adView.getIconView() != null)
                        adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            // Unlike the icon, absent price, store, rating and advertiser use INVISIBLE, which
            // keeps their space in the layout.
            if (adView.getPriceView() != null && adView.getPriceView() instanceof TextView) {
                if (nativeAd.getPrice() == null) {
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

            // Runs after every asset view is set, attaching the ad to the view it was drawn into.
            adView.setNativeAd(nativeAd);

        }
    }
}
