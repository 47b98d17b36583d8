/*
 * Wraps one login id string mapped to a single JSON key; the no-arg constructor lets Gson build it
 * when parsing LoginUser's server_uids.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerUIds {

    @SerializedName("top_coaching_login_id")
    @Expose
    private String topCoachingLoginId;

    public ServerUIds(String id){
        this.topCoachingLoginId = id;
    }

    public ServerUIds() {
    }

    public String getTopCoachingLoginId() {
        return topCoachingLoginId;
    }

    public void setTopCoachingLoginId(String topCoachingLoginId) {
        this.topCoachingLoginId = topCoachingLoginId;
    }
}
