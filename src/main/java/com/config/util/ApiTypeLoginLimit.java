/*
 * Gson-mapped, Serializable settings for a limit prompt: display texts for the title, message,
 * button and description, plus a maximum count and a count time. JSON keys come from the
 * @SerializedName values, such as "api_max_count". The two limits stay 0 when the JSON leaves them
 * out. All fields are plain getters and setters with no checks, so empty or null texts pass
 * through unchanged.
 */
package com.config.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiTypeLoginLimit implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("button_title")
    @Expose
    private String buttonTitle;
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("api_max_count")
    @Expose
    private int apiMaxCount = 0;

    @SerializedName("api_max_count_time")
    @Expose
    private int apiMaxCountTime = 0;

    public int getApiMaxCount() {
        return apiMaxCount;
    }

    public int getApiMaxCountTime() {
        return apiMaxCountTime;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setApiMaxCount(int apiMaxCount) {
        this.apiMaxCount = apiMaxCount;
    }

    public void setApiMaxCountTime(int apiMaxCountTime) {
        this.apiMaxCountTime = apiMaxCountTime;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
