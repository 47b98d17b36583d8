// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), which no registry
// here serves: ads are not rebuilt. 
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
