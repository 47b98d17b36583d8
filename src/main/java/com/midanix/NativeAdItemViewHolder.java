package com.midanix;

import android.view.View;

/**
 * Binds the optional detail views; each is set only when its tag exists in the layout.
 */
public class NativeAdItemViewHolder extends NativeAdHolder{
    public NativeAdItemViewHolder(View itemView) {
        super(itemView);

        // nativeAdView is used without a null check, so a layout with any of these tags must also
        // contain the unifiedNativeAdView tag.
        if(itemView.findViewWithTag("ad_stars")!=null)
            nativeAdView.setStarRatingView(itemView.findViewWithTag("ad_stars"));

        if(itemView.findViewWithTag("ad_body") != null)
            nativeAdView.setBodyView(itemView.findViewWithTag("ad_body"));

        if(itemView.findViewWithTag("ad_icon") != null)
            nativeAdView.setIconView(itemView.findViewWithTag("ad_icon"));

        if(itemView.findViewWithTag("ad_price") != null)
            nativeAdView.setPriceView(itemView.findViewWithTag("ad_price"));

        if(itemView.findViewWithTag("ad_store") != null)
            nativeAdView.setStoreView(itemView.findViewWithTag("ad_store"));

        if(itemView.findViewWithTag("ad_advertiser") != null)
            nativeAdView.setAdvertiserView(itemView.findViewWithTag("ad_advertiser"));

    }
}
