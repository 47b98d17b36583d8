package com.midanix;

import android.view.View;

/**
 * Binds the optional detail views; each is set only when its tag exists in the layout.
 */
public class NativeAdItemViewHolder extends NativeAdHolder{
    public NativeAdItemViewHolder(View itemView) {
        super(itemView);

        // adView is used without a null check, so a layout with any of these tags must also
        // contain the unifiedNativeAdView tag.
        if(itemView.findViewWithTag("ad_stars")!=null)
            adView.setStarRatingView(itemView.findViewWithTag("ad_stars"));

        if(itemView.findViewWithTag("ad_body") != null)
            adView.setBodyView(itemView.findViewWithTag("ad_body"));

        if(itemView.findViewWithTag("ad_icon") != null)
            adView.setIconView(itemView.findViewWithTag("ad_icon"));

        if(itemView.findViewWithTag("ad_price") != null)
            adView.setPriceView(itemView.findViewWithTag("ad_price"));

        if(itemView.findViewWithTag("ad_store") != null)
            adView.setStoreView(itemView.findViewWithTag("ad_store"));

        if(itemView.findViewWithTag("ad_advertiser") != null)
            adView.setAdvertiserView(itemView.findViewWithTag("ad_advertiser"));

    }
}
