package com.config.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class to store result related to safety net check time duration and
 * what are the things need to check (Basic Integrity or Profile Match)
 */
public class SafetyNetSetting {

    // Checks for whether to check basic integrity of safety net
    @Expose
    @SerializedName("basicIntegrity")
    private boolean basicIntegrity = false;

    // Checks for cts profile match
    @Expose
    @SerializedName("ctsProfileMatch")
    private boolean ctsProfileMatch = false;

    // Kept refresh time in minutes
    @Expose
    @SerializedName("refresh_time")
    private int refreshTime = 60;

    /**
     * Value in minutes; it is 60 unless refresh_time is present.
     */
    public int getRefreshTime() {
        return refreshTime;
    }

    /**
     * Converts minutes to milliseconds, so the default 60 gives 60 * 60 * 1000 = 3,600,000. The
     * int product overflows above 35,791 minutes.
     */
    public int getRefreshTimeMS() { return refreshTime * 60 * 1000; }

    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public void setBasicIntegrity(boolean basicIntegrity) {
        this.basicIntegrity = basicIntegrity;
    }

    public void setCtsProfileMatch(boolean ctsProfileMatch) {
        this.ctsProfileMatch = ctsProfileMatch;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }
}
