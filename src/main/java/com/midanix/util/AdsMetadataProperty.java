/*
 * Gson model for the stored ads metadata JSON, holding per-type ad settings and an app-wide on/off
 * flag.
 */
package com.midanix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsMetadataProperty {

    /**
     * Matches the JSON key exactly as spelled; a different spelling leaves this null.
     */
    @SerializedName("ads_type_metatdata")
    @Expose
    private AdsTypeProperty adsTypeProperty;

    /**
     * Boxed, so it is null when the key is absent.
     */
    @SerializedName("app_ads_status")
    @Expose
    private Boolean appAdsStatus;

    public AdsTypeProperty getAdsTypeProperty() {
        return adsTypeProperty;
    }

    public Boolean getAppAdsStatus() {
        return appAdsStatus;
    }

    public void setAdsTypeProperty(AdsTypeProperty adsTypeProperty) {
        this.adsTypeProperty = adsTypeProperty;
    }

    public void setAppAdsStatus(Boolean appAdsStatus) {
        this.appAdsStatus = appAdsStatus;
    }
}
