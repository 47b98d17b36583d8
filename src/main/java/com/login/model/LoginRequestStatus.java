/*
 * Gson-mapped login status payload: splash, skip and type values as ints, a raw json_data string,
 * terms and privacy-policy URLs, an SMS resend time and a default exam. Each accessor reads or
 * writes one field with no conversion.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequestStatus {

    /**
     * Kept as int; the shown code does not turn it into a boolean, and a missing key leaves it 0
     * after Gson parsing.
     */
    @SerializedName("login_splash")
    @Expose
    private int loginSplash;
    @SerializedName("login_skip")
    @Expose
    private int loginSkip;
    /**
     * Plain int, not annotated with LoginType, so any number from the payload is stored as given.
     */
    @SerializedName("login_type")
    @Expose
    private int loginType;
    /**
     * Held as an unparsed JSON string; any decoding is left to whoever reads it.
     */
    @SerializedName("json_data")
    @Expose
    private String jsonData;
    @SerializedName("login_url_terms")
    @Expose
    private String urlTerms;
    @SerializedName("login_url_privacy_policy")
    @Expose
    private String urlPrivacyPolicy;
    /**
     * An int with no unit fixed here; a missing key leaves it 0.
     */
    @SerializedName("sms_resend_time")
    @Expose
    private int smsResendTime;
    /**
     * Same name as LoginProperty.defaultExam, but the shown code does not copy one into the other.
     */
    @SerializedName("default_exam")
    @Expose
    private String defaultExam;

    public String getDefaultExam() {
        return defaultExam;
    }

    public String getJsonData() {
        return jsonData;
    }

    public int getLoginSkip() {
        return loginSkip;
    }

    public int getLoginSplash() {
        return loginSplash;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getSmsResendTime() {
        return smsResendTime;
    }

    public String getUrlPrivacyPolicy() {
        return urlPrivacyPolicy;
    }

    public String getUrlTerms() {
        return urlTerms;
    }

    public void setDefaultExam(String defaultExam) {
        this.defaultExam = defaultExam;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setLoginSkip(int loginSkip) {
        this.loginSkip = loginSkip;
    }

    public void setLoginSplash(int loginSplash) {
        this.loginSplash = loginSplash;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSmsResendTime(int smsResendTime) {
        this.smsResendTime = smsResendTime;
    }

    public void setUrlPrivacyPolicy(String urlPrivacyPolicy) {
        this.urlPrivacyPolicy = urlPrivacyPolicy;
    }

    public void setUrlTerms(String urlTerms) {
        this.urlTerms = urlTerms;
    }
}
