package com.midanix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Finds the ad views by tag rather than by id.
 */
public class NativeAdHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public NativeAdView adView;
    public boolean loaded = false;


    public NativeAdHolder(View itemView) {
        super(itemView);
        // The item root must be a RelativeLayout, or this cast throws ClassCastException.
        container = (RelativeLayout) itemView;
        adView = (NativeAdView) itemView.findViewWithTag("unifiedNativeAdView");
        // Without a view tagged unifiedNativeAdView, nothing is bound and adView stays null.
        if(adView != null) {

            if(itemView.findViewWithTag("ad_media")!=null){
                MediaView view = (MediaView) itemView.findViewWithTag("ad_media");
                adView.setMediaView(view);
            }else if(itemView.findViewWithTag("ad_media") != null){
                adView.setMediaView((MediaView) itemView.findViewWithTag("ad_media"));
            }


            // The headline and call-to-action views are optional; missing tags are skipped.
            if(itemView.findViewWithTag("ad_headline") != null)
                adView.setHeadlineView(itemView.findViewWithTag("ad_headline"));

            if(itemView.findViewWithTag("ad_call_to_action") != null)
                adView.setCallToActionView(itemView.findViewWithTag("ad_call_to_action"));

        }

    }
}
