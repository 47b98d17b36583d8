package com.config.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class to store limitation property of login type
 * Also stores property to handle safetynet and apicalllimittime
 */
public class NetworkLimitProperty implements Serializable {

    // Tells whether to handle api type login attempt
    @Expose
    @SerializedName("api_type_login_limit_enable")
    private boolean apiTypeLoginLimitEnable = false;

    // Store api type login limit specific information
    @Expose
    @SerializedName("api_type_login_limit_data")
    private ApiTypeLoginLimit apiTypeLoginLimit;

    // To tell whether to enable safety net
    @Expose
    @SerializedName("safety_net_enable")
    private boolean safetyNetEnable = false;

    // Safe setting information to handle safety net attempt
    @Expose
    @SerializedName("safety_net_settings")
    private SafetyNetSetting safetyNetSetting;

    // Single api call attempt time duration
    @Expose
    @SerializedName("single_api_call_limit_time")
    private int singleApiCallLimitTime = 0;

    /**
     * Null when the config JSON has no api_type_login_limit_data, even if the enable flag is true,
     * so callers must check for null.
     */
    public ApiTypeLoginLimit getApiTypeLoginLimit() {
        return apiTypeLoginLimit;
    }

    /**
     * Null when safety_net_settings is missing. SafetyNetSetting's own defaults apply only once
     * that object exists.
     */
    public SafetyNetSetting getSafetyNetSetting() {
        return safetyNetSetting;
    }

    /**
     * Stays 0 when the key is missing. No unit is fixed by this class.
     */
    public int getSingleApiCallLimitTime() {
        return singleApiCallLimitTime;
    }

    /**
     * False unless the config sets it, because the field initializer gives the default.
     */
    public boolean isApiTypeLoginLimitEnable() {
        return apiTypeLoginLimitEnable;
    }

    public boolean isSafetyNetEnable() {
        return safetyNetEnable;
    }

    public void setApiTypeLoginLimit(ApiTypeLoginLimit apiTypeLoginLimit) {
        this.apiTypeLoginLimit = apiTypeLoginLimit;
    }

    public void setApiTypeLoginLimitEnable(boolean apiTypeLoginLimitEnable) {
        this.apiTypeLoginLimitEnable = apiTypeLoginLimitEnable;
    }

    public void setSafetyNetEnable(boolean safetyNetEnable) {
        this.safetyNetEnable = safetyNetEnable;
    }

    public void setSafetyNetSetting(SafetyNetSetting safetyNetSetting) {
        this.safetyNetSetting = safetyNetSetting;
    }

    public void setSingleApiCallLimitTime(int singleApiCallLimitTime) {
        this.singleApiCallLimitTime = singleApiCallLimitTime;
    }
}
