package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chosen category id, as the login server stores a user's preferences.
 */
public class UserPreferenceSelectModel {

    /**
     * A number here, while UserPreferenceModel keeps its id as a string.
     */
    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
