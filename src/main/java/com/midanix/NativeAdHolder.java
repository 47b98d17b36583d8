/*
 * Recycler view holder that wraps a RelativeLayout ad row and binds tagged child views to the
 * native ad view as its media, headline and call-to-action views. Views are found by tag, so a
 * layout must carry these tags for the native ad view to know its asset views.
 */
package com.midanix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdHolder extends RecyclerView.ViewHolder {
    public RelativeLayout adContainer;
    public NativeAdView nativeAdView;
    public boolean isAdLoaded = false;


    public NativeAdHolder(View itemView) {
        super(itemView);
        // The item view itself must be a RelativeLayout, or this cast throws.
        adContainer = (RelativeLayout) itemView;
        nativeAdView = itemView.findViewWithTag("unifiedNativeAdView");
        // Without a view tagged unifiedNativeAdView, nothing is bound and nativeAdView stays null.
        if(nativeAdView != null) {

            if(itemView.findViewWithTag("ad_media")!=null){
                nativeAdView.setMediaView(itemView.findViewWithTag("ad_media"));
            }else if(itemView.findViewWithTag("ad_media") != null){
                nativeAdView.setMediaView(itemView.findViewWithTag("ad_media"));
            }


            if(itemView.findViewWithTag("ad_headline") != null)
                nativeAdView.setHeadlineView(itemView.findViewWithTag("ad_headline"));

            if(itemView.findViewWithTag("ad_call_to_action") != null)
                nativeAdView.setCallToActionView(itemView.findViewWithTag("ad_call_to_action"));

        }

    }
}
