/*
 * Holds one node of a category tree as Gson reads it from the server, with its id, title, ranking
 * and child nodes. Adapters use it to track the user's choice.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An exam or class the user can pick, with its sub-choices, as the login server's category tree gives it.
 */
public class UserPreferenceModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    /**
     * The same type nests to any depth, and a node without "children" leaves this null.
     */
    @SerializedName("children")
    @Expose
    private List<UserPreferenceModel> childList;

    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRanking() {
        return ranking;
    }

    public List<UserPreferenceModel> getChildList() {
        return childList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
