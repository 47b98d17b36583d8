/*
 * Keeps one process-wide parsed copy of the ads metadata. Construction and reInit read the JSON
 * string saved in AdsPreferences and parse it. When parsing yields a property, its app-wide flag
 * is copied into the ads-enabled preference. Without an AdsManager context nothing changes.
 */
package com.midanix.util;

import android.text.TextUtils;
import android.util.Log;

import com.midanix.AdsManager;
import com.helper.util.GsonParser;

public class AdsMetadataUtil {

    public static final String TAG = "AdsMetadataUtil";
    private AdsMetadataProperty adsMetadataProperty;
    private static AdsMetadataUtil instance;

    public static synchronized AdsMetadataUtil getInstance() {
        if (instance == null) {
            instance = new AdsMetadataUtil();
        }
        return instance;
    }


    private AdsMetadataUtil() {
        init();
    }

    private void init() {
        if (AdsManager.getInstance() != null && AdsManager.getInstance().getContext() != null) {

            String appAdsMetadata = AdsPreferences.getAdsMetadata(AdsManager.getInstance().getContext());

            // With nothing saved the default is null, so the property is cleared and the flag is
            // not written.
            if (TextUtils.isEmpty(appAdsMetadata)) {
                adsMetadataProperty = getDefaultAdsMetadataProperty();
            } else {
                // On a parse failure the value from an earlier init is kept.
                try {
                    adsMetadataProperty = GsonParser.fromJson(appAdsMetadata, AdsMetadataProperty.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "init complete");

            if (adsMetadataProperty != null) {
                AdsPreferences.setAdsEnabled(AdsManager.getInstance().getContext(), adsMetadataProperty.getAppAdsStatus());
            }
        }


    }

    private AdsMetadataProperty getDefaultAdsMetadataProperty() {
        return null;
    }

    public AdsMetadataProperty getAdsMetadataProperty() {
        return adsMetadataProperty;
    }

    /**
     * Rereads preferences, so call it after setAdsAdsMetadata stores new JSON.
     */
    public void reInit() {
        init();
    }

}
