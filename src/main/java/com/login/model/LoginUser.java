/*
 * Gson-mapped user record, each field bound to a snake_case JSON key, with alternate keys accepted
 * for uid, phone_verified and server_uids' parent. The mobile number has no string storage of its
 * own in practice: getMobile and setMobile convert to and from the long phone_verified.
 * getResultCategoryIdJson wraps the int result category id in a one-element list of
 * UserPreferenceSelectModel and serializes it with GsonParser. Missing keys leave ints at 0 and
 * objects null after parsing.
 */
package com.login.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

public class LoginUser {

    @SerializedName("about_me")
    @Expose
    private String about_me;

    @SerializedName("postal")
    @Expose
    private String postal;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private int state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("exam")
    @Expose
    private String exam;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Gson fills uid from "uid", "uuid" or "firebase_id"; if more than one appears, the last one
     * read wins, and serialization writes "uid".
     */
    @SerializedName(value = "uid", alternate = {"uuid", "firebase_id"})
    @Expose
    private String uid;
    @SerializedName("user_role")
    @Expose
    private String userRole;
    @SerializedName("provider_id")
    @Expose
    private String providerId;
    @SerializedName("provider_uid")
    @Expose
    private String providerUid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The phone number is stored as a long under "phone_verified" or "verified_phone_number", and
     * 0 means none. A long cannot keep leading zeros, so "09876" becomes 9876.
     */
    @SerializedName(value = "phone_verified", alternate = {"verified_phone_number"})
    @Expose
    private long phone_verified;
    /**
     * An int flag; the shown code gives it no meaning beyond the stored number.
     */
    @SerializedName("email_verified")
    @Expose
    private int emailVerified;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("user_points")
    @Expose
    private int userPoints;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("last_login")
    @Expose
    private String lastLogin;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    @SerializedName("fcm_token")
    @Expose
    private String fcmToken;
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Explicitly null, and stays null when the key is absent, so callers receive null rather than
     * an empty list.
     */
    @SerializedName("permissions")
    @Expose
    private List<String> permissions = null;
    /**
     * An int here, while UserExtraFields holds the same key as a String.
     */
    @SerializedName("result_category_id")
    @Expose
    private int resultCategoryId;
    @SerializedName("student_roll_number")
    @Expose
    private String studentRollNumber;

    /**
     * Nested object read from "server_uids"; null when the key is missing.
     */
    @SerializedName("server_uids")
    @Expose
    private ServerUIds serverUIds;

    private String mobile;

    public String getAbout_me() {
        return about_me;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public String getExam() {
        return exam;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Derived from phone_verified: a positive value becomes its decimal string, e.g. 9876543210
     * gives "9876543210", and 0 or a negative value gives "".
     */
    public String getMobile() {
        return getPhone_verified()>0? String.valueOf(getPhone_verified()) : "";
    }

    public String getName() {
        return name;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public long getPhone_verified() {
        return phone_verified;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPostal() {
        return postal;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderUid() {
        return providerUid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getResultCategoryId() {
        return resultCategoryId;
    }

    /**
     * Builds a one-element list holding only the result category id and serializes it, e.g. id 5
     * yields a JSON array with one element carrying 5. Id 0 is serialized the same way and is not
     * skipped.
     */
    public String getResultCategoryIdJson() {
        List<UserPreferenceSelectModel> modelList = new ArrayList<>();
        UserPreferenceSelectModel select = new UserPreferenceSelectModel();
        select.setId(resultCategoryId);
        modelList.add(select);
        // The anonymous TypeToken subclass keeps the generic List<UserPreferenceSelectModel> type
        // for serialization.
        return GsonParser.toJsonAll(modelList, new TypeToken<List<UserPreferenceSelectModel>>(){});
    }

    public ServerUIds getServerUIds() {
        return serverUIds;
    }

    public int getState() {
        return state;
    }

    public String getStudentRollNumber() {
        return studentRollNumber;
    }


    public String getUid() {
        return uid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Parses the text into phone_verified. Null or empty input leaves the current value unchanged.
     * Text that is not a plain long, such as "12-34" or a value beyond Long.MAX_VALUE, throws
     * NumberFormatException, which is printed and also leaves the value unchanged.
     */
    public void setMobile(String mobile) {
        try {
            if (!TextUtils.isEmpty(mobile)) {
                this.setPhone_verified(Long.parseLong(mobile));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Writing 0 makes getMobile return "".
     */
    public void setPhone_verified(long phone_verified) {
        this.phone_verified = phone_verified;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderUid(String providerUid) {
        this.providerUid = providerUid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setResultCategoryId(int resultCategoryId) {
        this.resultCategoryId = resultCategoryId;
    }

    public void setServerUIds(ServerUIds serverUIds){
        this.serverUIds = serverUIds;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudentRollNumber(String studentRollNumber) {
        this.studentRollNumber = studentRollNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }


}
