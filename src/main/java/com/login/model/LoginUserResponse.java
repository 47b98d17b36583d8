/*
 * Gson envelope for a user response: the user object, a list of preference selections, an image
 * path under either of two keys, a status and a message. getUserPreferencesJson serializes the
 * preference list back to JSON with a TypeToken so the element type is kept.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.List;

public class LoginUserResponse {

    @SerializedName("user")
    @Expose
    private LoginUser loginUser;
    @SerializedName("user_preferences")
    @Expose
    private List<UserPreferenceSelectModel> userPreferences;

    /**
     * Read from "user_image_path" or "whiteboard_image_path", with the last one read winning;
     * written back as "user_image_path".
     */
    @SerializedName(alternate = {"whiteboard_image_path"}, value = "user_image_path")
    @Expose
    private String userImagePath;
    /**
     * A boxed Integer, so a missing key leaves it null rather than 0; unboxing it without a check
     * would throw.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public LoginUser getLoginUser() {
        return loginUser;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public List<UserPreferenceSelectModel> getUserPreferences() {
        return userPreferences;
    }

    /**
     * Serializes the same list getUserPreferences returns, in the format
     * LoginUser.getResultCategoryIdJson produces for a single id.
     */
    public String getUserPreferencesJson(){
        return GsonParser.toJsonAll(this.userPreferences, new TypeToken<List<UserPreferenceSelectModel>>(){});
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public void setUserPreferences(List<UserPreferenceSelectModel> userPreferences) {
        this.userPreferences = userPreferences;
    }
}
