// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), which no registry
// here serves: ads are not rebuilt. A native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
