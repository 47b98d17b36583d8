/*
 * Request body for a mobile-number step. The static get builds an instance and serializes it to
 * JSON with the keys mobile_number and app_hash, so callers receive the body as a ready string.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.util.GsonParser;

public class ParamMobile {

    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("app_hash")
    @Expose
    private String appHash;

    /**
     * Passes ParamMobile.class as the type because the object is not generic.
     */
    public static String get(String mobile, String appHash){
        return GsonParser.toJsonAll(new ParamMobile(mobile, appHash), ParamMobile.class);
    }

    public ParamMobile(String mobile, String appHash){
        this.mobileNumber = mobile;
        this.appHash = appHash;
    }

    /**
     * Empty constructor, so Gson and callers can create an instance and fill it through the
     * setters.
     */
    public ParamMobile(){

    }

    public String getAppHash() {
        return appHash;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAppHash(String appHash) {
        this.appHash = appHash;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
