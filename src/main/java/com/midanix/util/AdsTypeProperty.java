/*
 * Groups the settings for four ad types, each parsed by Gson from its own JSON key into an
 * AdsTypeMetadataProperty. A key missing from the JSON leaves its field null, so callers must
 * check each getter's result before use. Only the serialized names tie fields to JSON; the Java
 * field names can change freely.
 */
package com.midanix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsTypeProperty {

    @SerializedName("app_open")
    @Expose
    private AdsTypeMetadataProperty appOpenTypeMetadataProperty;

    @SerializedName("banner")
    @Expose
    private AdsTypeMetadataProperty bannerTypeMetadataProperty;

    @SerializedName("interstitial")
    @Expose
    private AdsTypeMetadataProperty interstitialTypeMetadataProperty;

    /**
     * The JSON key native is a Java reserved word, so the annotation maps it onto a legal field
     * name.
     */
    @SerializedName("native")
    @Expose
    private AdsTypeMetadataProperty nativeTypeMetadataProperty;

    public AdsTypeMetadataProperty getAppOpenTypeMetadataProperty() {
        return appOpenTypeMetadataProperty;
    }

    public AdsTypeMetadataProperty getBannerTypeMetadataProperty() {
        return bannerTypeMetadataProperty;
    }

    public AdsTypeMetadataProperty getInterstitialTypeMetadataProperty() {
        return interstitialTypeMetadataProperty;
    }

    public AdsTypeMetadataProperty getNativeTypeMetadataProperty() {
        return nativeTypeMetadataProperty;
    }

    public void setAppOpenTypeMetadataProperty(AdsTypeMetadataProperty appOpenTypeMetadataProperty) {
        this.appOpenTypeMetadataProperty = appOpenTypeMetadataProperty;
    }

    public void setBannerTypeMetadataProperty(AdsTypeMetadataProperty bannerTypeMetadataProperty) {
        this.bannerTypeMetadataProperty = bannerTypeMetadataProperty;
    }

    public void setInterstitialTypeMetadataProperty(AdsTypeMetadataProperty interstitialTypeMetadataProperty) {
        this.interstitialTypeMetadataProperty = interstitialTypeMetadataProperty;
    }

    public void setNativeTypeMetadataProperty(AdsTypeMetadataProperty nativeTypeMetadataProperty) {
        this.nativeTypeMetadataProperty = nativeTypeMetadataProperty;
    }
}
