/*
 * Wraps the login server calls: status lookup, category tree, login and sign-up sync, profile and
 * personal-detail updates, OTP send and verify, and saving exam choices. Most public methods build
 * a string parameter map, check that LoginSettings holds a network object, and pass a host key,
 * endpoint and map to getData. The completion handler parses the JSON reply with Gson and turns it
 * into exactly one onSuccess or onFailure on the caller's callback. Successful replies are written
 * to LoginSharedPrefUtil (user detail, exam selection, cached status JSON) and may mark the FCM
 * token as synced in ConfigPreferences. The only shared mutable state is the static
 * isRequestRunning flag, which stops requestLoginSignup from running twice at once.
 */
package com.login.util;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.model.LoginRequestStatus;
import com.login.model.LoginUser;
import com.login.model.LoginUserResponse;
import com.login.model.ParamMobile;
import com.login.model.UserPreferenceModel;

import settings.LoginSettings;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNetworkManager {

    /**
     * Reply status values that requestLoginSignup accepts as a finished sync. Any other status
     * from the login-signup endpoints is reported as "Account Sync failed.".
     */
    public static final int STATUS_CODE_SIGN_UP = 1;
    public static final int STATUS_CODE_LOGIN = 3;

    /**
     * Set just before the login-signup call is sent. It is cleared at the end of that call's
     * completion handler, or right away when no network object exists. While it is set,
     * requestLoginSignup returns at once without calling its callback. It is a plain static field
     * with no synchronization.
     */
    private static boolean isRequestRunning = false;

    /**
     * Fetches the login request status. The reply wraps its payload: the outer LoginRequestStatus
     * carries a JSON string in getJsonData, and that string is parsed again into the
     * LoginRequestStatus that is delivered.
     */
    public static void getLoginRequestStatus(final Activity context, String loginHost, final Response.Callback<LoginRequestStatus> callback){
        // Being offline fails at once, so the cached status is used only when the device is online
        // but the call fails or returns nothing.
        if(!BaseUtil.isConnected(context)){
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("version","1");
        params.put("data_type","1");

        if(LoginSettings.getInstance() != null && LoginSettings.getInstance().getNetwork() != null){
            LoginSettings.getInstance().getNetwork().getData(0, loginHost, "get-data-from-json-data-store", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    try {
                        if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                            LoginRequestStatus statusResult = LoginSettings.getGson().fromJson(jsonString, LoginRequestStatus.class);
                            if(statusResult != null && statusResult.getJsonData() != null){
                                // Only the inner JSON string is cached, so the fallback below can
                                // rebuild the status with a single parse.
                                LoginRequestStatus status = LoginSettings.getGson().fromJson(statusResult.getJsonData(), LoginRequestStatus.class);
                                if(status != null) {
                                    // The cache is written before onSuccess, so a later failed
                                    // fetch returns this most recent good status.
                                    LoginSharedPrefUtil.setLoginRequestStatusJson(statusResult.getJsonData());
                                    callback.onSuccess(status);
                                }else{
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }else{
                            // Fallback for a failed call or empty body: the status JSON from the
                            // last good fetch is parsed instead. If that gives no object, the call
                            // fails with "Data not found".
                            LoginRequestStatus status = LoginSettings.getGson().fromJson(LoginSharedPrefUtil.getLoginRequestStatusJson(context), LoginRequestStatus.class);
                            if(status != null) {
                                callback.onSuccess(status);
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        callback.onFailure(new Exception("Error, Data not found"));
                    }
                }
            });
        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Loads one level of children for a category. categoryId is sent as both id and parent_id, and
     * "" + categoryId sends a null id as the text "null".
     */
    public static void getSubCategoriesTree(final Activity context, String categoryId, String loginHost, final Response.Callback<List<UserPreferenceModel>> callback){
        if(!BaseUtil.isConnected(context)){
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id",""+categoryId);
        params.put("parent_id",""+categoryId);
        params.put("children_level","1");

        if(LoginSettings.getInstance() != null && LoginSettings.getInstance().getNetwork() != null){
            LoginSettings.getInstance().getNetwork().getData(0, loginHost, "get-subcategories-with-map-categories", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    try {
                        if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                            // The body must be a JSON object, and its "data" field holds the
                            // category list. optString yields an empty string when that field is
                            // missing.
                            JSONObject base = new JSONObject(jsonString);
                            String data = base.optString("data");
                            List<UserPreferenceModel> categories = GsonParser.fromJsonAll(data, (new TypeToken<List<UserPreferenceModel>>() {}));
                            // A null or empty list counts as failure, so callers never receive an
                            // empty list as a success.
                            if(categories != null && categories.size() > 0){
                                // The list is sorted in place before it is handed to the callback.
                                sortByRanking(categories);
                                callback.onSuccess(categories);
                            }else {
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }else{
                            callback.onFailure(new Exception("Error, Data not found"));
                        }
                    }catch (JsonSyntaxException | JSONException e){
                        e.printStackTrace();
                        callback.onFailure(new Exception("Error, Data not found"));
                    }
                }
            });
        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Sorts by ranking, lowest first, comparing the values as Integer. For example, rankings 3, 1,
     * 2 come out as 1, 2, 3. Collections.sort is stable, so equal rankings keep the server's
     * order.
     */
    private static void sortByRanking(List<UserPreferenceModel> list){
        Collections.sort(list, new Comparator<UserPreferenceModel>() {
            @Override
            public int compare(UserPreferenceModel o1, UserPreferenceModel o2) {
                return (Integer.valueOf(o1.getRanking()).compareTo(Integer.valueOf(o2.getRanking())));
            }
        });
    }

    /**
     * Handles the add-server-uid reply sent by studyLoginUserUpdate. It parses the body only when
     * the call succeeded with a non-empty body. A parse error is printed and not passed on, and
     * nothing is reported to any caller.
     */
    static void handleStudyLoginUserUpdate(boolean isSuccess, String jsonString) {
        if (isSuccess && !ConfigUtil.isEmptyOrNull(jsonString)) {
            try {
                LoginUserResponse result = ConfigManager.getGson().fromJson(jsonString, LoginUserResponse.class);
                if (result != null ) {
                    // neither status needs further handling here
                    if (result.getStatus() == STATUS_CODE_LOGIN) {

                    } else if (result.getStatus() == STATUS_CODE_SIGN_UP) {

                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Signs the user up through the fast-result endpoint only when a phone number is stored and no
     * Firebase uid is. In every other case it reports success without any network call.
     */
    public static void registerFastResultUser(Context context, final Response.Callback<Boolean> callback){
        if(!TextUtils.isEmpty((LoginSettings.getInstance().getPhoneNumber())) && TextUtils.isEmpty(LoginSettings.getInstance().getFirebaseUid())){
            // Progress is hidden for this sign-up. If another login-signup request is already
            // running, requestLoginSignup returns early and this callback never fires.
            requestFastResultSignup(context, false, new Response.Callback<LoginUser>() {
                @Override
                public void onSuccess(LoginUser loginUser) {
                    // Both flags are set before the user id is linked, so they hold even if that
                    // later call fails.
                    LoginSettings.getInstance().setSyncComplete(true);
                    LoginSettings.getInstance().setFastResultUser(true);

                    if(loginUser != null) {
                        // This is fire-and-forget: success is reported below without waiting for
                        // it. A null user skips the link but still counts as success.
                        studyLoginUserUpdate(LoginSettings.getUuid(context), "" + loginUser.getId());
                    }
                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e("",e.toString());
                    // A failed sign-up clears the sync flag so a later attempt can see the account
                    // is not synced.
                    LoginSettings.getInstance().setSyncComplete(false);
                    callback.onFailure(e);
                }
            });
        }else{
            callback.onSuccess(true);
        }
    }

    /**
     * Sends the currently stored user to the fast-result creation endpoint, using the fixed host
     * key "login_host".
     */
    public static void requestFastResultSignup(Context context, boolean showProgress, Response.Callback<LoginUser> callback){
        requestLoginSignup(context, LoginUtil.getUserDetail(), "login_host", "create-user-by-mobile-number-result-app", showProgress, callback);
    }

    /**
     * Same as the full overload, with the stored user, the "login_host" key and the login-signup
     * endpoint.
     */
    public static void requestLoginSignup(Context context, boolean showProgress, Response.Callback<LoginUser> callback){
        requestLoginSignup(context, LoginUtil.getUserDetail(), "login_host", "login-signup", showProgress, callback);
    }

    /**
     * Sends the user's identity, device and push data to the given endpoint. On a login or sign-up
     * status it stores the returned user and reports the stored user detail. user must not be
     * null, because its getters run before any check.
     */
    public static void requestLoginSignup(final Context context, LoginUser user, String loginHost, String endPoint, boolean showProgress, final Response.Callback<LoginUser> callback){
        // A second call while one is pending is dropped. No dialog is shown and no callback fires.
        if(isRequestRunning){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email",user.getEmail());
        params.put("firebase_id",user.getUid());
        params.put("is_verified",""+user.getEmailVerified());
        params.put("name",user.getName());
        params.put("photo_url",user.getPhotoUrl());
        params.put("provider_id",user.getProviderId());
        params.put("device_id",LoginUtil.getDeviceId());
        // device_type is a fixed "1" for every request from this method.
        params.put("device_type", "1");
        params.put("player_id", LoginSharedPrefUtil.getString("PLAYER_ID"));
        params.put("application_id", LoginSettings.getInstance().getApplicationId());

        params.put("fcm_token", ConfigPreferences.getFCMToken(context));

        // This exit also clears the flag and hides any dialog, so the failure leaves no progress
        // UI behind.
        if(LoginSettings.getInstance() == null || LoginSettings.getInstance().getNetwork() == null){
            isRequestRunning = false;
            LoginUtil.hideProgressDialog();
            if(callback != null) {
                callback.onFailure(new Exception("Account Sync failed."));
            }
            return;
        }

        // The dialog appears only when showProgress is true and there is a context to attach it
        // to.
        if(showProgress && context != null) {
            LoginUtil.showProgressDialog(context, "Completing Registration Process...");
        }

        // The flag is set only after every early exit, so a rejected call can never leave it stuck
        // at true.
        isRequestRunning = true;
        LoginSettings.getInstance().getNetwork().getData(1, loginHost, endPoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String jsonString) {
                // The dialog is hidden first, before any branch, so every outcome removes it.
                LoginUtil.hideProgressDialog();
                if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                    try {
                        LoginUserResponse result = LoginSettings.getGson().fromJson(jsonString, LoginUserResponse.class);
                        if(result != null && (result.getStatus() == STATUS_CODE_LOGIN || result.getStatus() == STATUS_CODE_SIGN_UP)){
                            // The user is saved before the sync flag is set and the callback runs,
                            // so the LoginUtil.getUserDetail() handed to onSuccess is read after
                            // this save.
                            LoginNetworkManager.saveUserSyncData(result.getLoginUser(), result.getUserImagePath());
                            LoginSettings.getInstance().setSyncComplete(true);

                            // The token was sent as fcm_token, so a non-empty stored token is
                            // marked as synced once the server accepts the account.
                            if (!TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
                                ConfigPreferences.setSyncFCMToken(context, true);
                            }

                            if(callback != null) {
                                callback.onSuccess(LoginUtil.getUserDetail());
                            }

                        }else{
                            if(callback != null) {
                                callback.onFailure(new Exception("Account Sync failed."));
                            }
                        }
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        if(callback != null) {
                            callback.onFailure(new Exception("Account Sync failed."));
                        }
                    }
                }else{
                    if(callback != null) {
                        callback.onFailure(new Exception("Account Sync failed."));
                    }
                }
                // Cleared after every branch of the handler has called back, so the next
                // requestLoginSignup call can go ahead.
                isRequestRunning = false;
            }
        });
    }

    /**
     * Stores a synced user, first replacing its photo URL with the result of
     * LoginUtil.getImagePath on the reply's image path and the user's own URL. A null user stores
     * nothing.
     */
    public static void saveUserSyncData(LoginUser loginUser, String imagePath) {
        if (loginUser != null) {
            String photoUrl = LoginUtil.getImagePath(imagePath, loginUser.getPhotoUrl());
            loginUser.setPhotoUrl(photoUrl);
            LoginSharedPrefUtil.setUserDetail(loginUser, true, true);
        }
    }

    /**
     * Links the fast-result uuid to the login user id on the fixed "host_fastresult" host. The
     * reply goes only to handleStudyLoginUserUpdate and is never reported to a caller.
     */
    public static void studyLoginUserUpdate(String uuid, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("server", "top_coaching_login_id");
        params.put("server_uid", ""+userId);

        LoginSettings.getInstance().getNetwork().getData(1, "host_fastresult", "add-server-uid", params, (isSuccess, jsonString) -> handleStudyLoginUserUpdate(isSuccess, jsonString));
    }

    /**
     * Name-only update: sends the Firebase id and the new name through the shared
     * update-profile-for-otp-login call.
     */
    public static void updatePersonalDetail(Activity context, String name, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(context));
        params.put("name", name);
        updatePersonalDetail(context, params, loginHost, callback);
    }

    /**
     * Updates the server profile from loginUser, attaching an image when one can be found. The
     * callback gets LoginUtil.getUserDetail() and not the user in the reply.
     */
    public static void requestUpdateProfile(Context context, LoginUser loginUser, String imagePath, boolean showProgress, final Response.Callback<LoginUser> callback){
        File file = null;
        if(!LoginUtil.isEmptyOrNull(imagePath)) {
            // A path starting with "file" is treated as a URI and resolved through
            // FilePath.getPath. Any other path is used as a plain file path. If the URI cannot be
            // resolved, no file is sent.
            if (imagePath.startsWith("file")) {
                String realPath = FilePath.getPath(context, Uri.parse(imagePath));
                if (realPath != null) {
                    file = new File(realPath);
                }
            } else {
                file = new File(imagePath);
            }
        }

        MultipartBody.Part body = null;
        // The image part is built only for a file that exists. A missing file quietly becomes an
        // update without an image.
        if(file != null && file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }

        if(LoginSettings.getInstance().getNetwork() != null){
            if(showProgress){
                LoginUtil.showProgressDialog(context, "Updating Your Info.....");
            }
            Map<String, String> params = new HashMap<>();
            params.put("email", loginUser.getEmail());
            params.put("id", ""+loginUser.getId());
            params.put("email_verified", ""+loginUser.getEmailVerified());
            params.put("address", loginUser.getAddress());
            params.put("state", ""+loginUser.getState());
            params.put("postal", loginUser.getPostal());
            params.put("dob", loginUser.getDob());
            params.put("gender", ""+loginUser.getGender());
            params.put("device_id", LoginUtil.getDeviceId());
            params.put("player_id", LoginSharedPrefUtil.getString("PLAYER_ID"));
            params.put("about_me", loginUser.getAbout_me());
            params.put("application_id", LoginSettings.getInstance().getApplicationId());
            params.put("name", loginUser.getName());
            params.put("fcm_token", ConfigPreferences.getFCMToken(context));

            // The name also goes as a text/plain part, which only the multipart call below uses.
            RequestBody formBodyName = RequestBody.create(MediaType.parse("text/plain"), loginUser.getName());
            ConfigManager.OnNetworkCall onNetworkCall = new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    LoginUtil.hideProgressDialog();
                    if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                        try {
                            LoginUserResponse result = LoginSettings.getGson().fromJson(jsonString, LoginUserResponse.class);
                            if(result != null){
                                // From the reply, only the photo URL is stored, and only when it
                                // is non-empty. Other returned fields are not saved here.
                                if(result.getLoginUser() != null && !LoginUtil.isEmptyOrNull(result.getLoginUser().getPhotoUrl())) {
                                    LoginSharedPrefUtil.setString("photoUrl", result.getLoginUser().getPhotoUrl());
                                }

                                if (!TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
                                    ConfigPreferences.setSyncFCMToken(context, true);
                                }

                                callback.onSuccess(LoginUtil.getUserDetail());
                            }else {
                                if(callback != null) {
                                    callback.onFailure(new Exception("Error in syncing Data. Please try again."));
                                }
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            if(callback != null) {
                                callback.onFailure(new Exception("Error in syncing Data. Please try again."));
                            }
                        }
                    }else{
                        if(callback != null) {
                            callback.onFailure(new Exception("Error in syncing Data. Please try again."));
                        }
                    }
                }
            };

            // With an image, the overload that takes the name part and the file part is used.
            // Without one, the plain form call is made. Both go to update-user-profile with the
            // same params.
            if(body != null) {
                LoginSettings.getInstance().getNetwork().getData(3, "login_host", "update-user-profile", params, formBodyName, body, onNetworkCall);
            }else{
                LoginSettings.getInstance().getNetwork().getData(1, "login_host", "update-user-profile", params, onNetworkCall);

            }
        }else{
            // With no network object the call fails at once. Any dialog is hidden, although none
            // was shown on this path.
            LoginUtil.hideProgressDialog();
            if(callback != null) {
                callback.onFailure(new Exception("Error in syncing Data. Please try again."));
            }
        }
    }

    /**
     * Asks the server to send an OTP. The number and the app security code are combined by
     * ParamMobile.get into a single otp_data value.
     */
    public static void sendVerificationCode(Activity context, String number, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        if(!BaseUtil.isConnected(context)){
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("otp_data",ParamMobile.get(number,ConfigUtil.getSecurityCode(context)));

        if(LoginSettings.getInstance() != null && LoginSettings.getInstance().getNetwork() != null){
            LoginSettings.getInstance().getNetwork().getData(1, loginHost, "generate-otp-for-login", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                        try {
                            LoginUserResponse result = LoginSettings.getGson().fromJson(jsonString, LoginUserResponse.class);

                            if (result != null) {
                                // Status 1 means the OTP was sent, and the server's message is
                                // passed on. Any other status fails with the server's own message
                                // as the exception text.
                                if (result.getStatus() == 1) {
                                    callback.onSuccess(result.getMessage());
                                }else{
                                    callback.onFailure(new Exception(result.getMessage()));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            callback.onFailure(new Exception("Error, Data not found"));
                        }
                    }else{
                        callback.onFailure(new Exception("Error, Data not found"));
                    }
                }
            });
        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Checks the OTP the user typed for a number. The chosen category ids and the Firebase id are
     * sent along, so a valid code also updates the account.
     */
    public static void verifyOtpCode(Activity context, String number, String userOtp, String categoryIds, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        if(!BaseUtil.isConnected(context)){
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone_verified",number);
        params.put("user_submitted_otp",userOtp);
        params.put("category_ids",categoryIds);
        params.put("firebase_id", LoginUtil.getUserFirebaseId(context));

        if(LoginSettings.getInstance() != null && LoginSettings.getInstance().getNetwork() != null){
            LoginSettings.getInstance().getNetwork().getData(1, loginHost, "validate-otp-for-login", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                        try {
                            LoginUserResponse result = LoginSettings.getGson().fromJson(jsonString, LoginUserResponse.class);

                            if (result != null) {
                                if (result.getStatus() == 1) {
                                    // On status 1, the verified flag is set and the returned user
                                    // and preferences are stored before onSuccess, so the caller
                                    // sees the updated local state.
                                    LoginSettings.getInstance().setOtpVerified(true);
                                    updateUserDetail(result);
                                    callback.onSuccess(result.getMessage());
                                }else{
                                    callback.onFailure(new Exception(result.getMessage()));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            callback.onFailure(new Exception("Error, Data not found"));
                        }
                    }else{
                        callback.onFailure(new Exception("Error, Data not found"));
                    }
                }
            });
        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Sends the email and state, with the Firebase id, through the shared personal-detail call.
     * The int state is sent as text.
     */
    public static void updatePersonalDetail(Activity context, String email, int state, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(context));
        params.put("email", email);
        params.put("state", ""+state);
        updatePersonalDetail(context, params, loginHost, callback);
    }

    /**
     * Result-app detail update. The Firebase id is sent as both firebase_id and uuid. Empty
     * category or roll-number values are left out of the map, not sent as blanks.
     */
    public static void updatePersonalDetail(Activity context, String name, String rollNo, String resultCates, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(context));
        params.put("uuid", LoginUtil.getUserFirebaseId(context));
        params.put("name", name);
        if(!TextUtils.isEmpty(resultCates)) {
            params.put("result_category_id",resultCates);
        }
        if(!TextUtils.isEmpty(rollNo)) {
            params.put("roll_number", rollNo);
        }
        updatePersonalDetail(context, params, loginHost, callback);
    }

    /**
     * All personal-detail updates end here, calling update-profile-for-otp-login. On status 1 the
     * returned user and preferences are stored, and then the server message is reported.
     */
    public static void updatePersonalDetail(Activity context,  Map<String, String> params, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        if(!BaseUtil.isConnected(context)){
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        if(LoginSettings.getInstance() != null && LoginSettings.getInstance().getNetwork() != null){
            LoginSettings.getInstance().getNetwork().getData(1, loginHost, "update-profile-for-otp-login", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                        try {
                            LoginUserResponse result = LoginSettings.getGson().fromJson(jsonString, LoginUserResponse.class);

                            if (result != null) {
                                if (result.getStatus() == 1) {
                                    updateUserDetail(result);
                                    callback.onSuccess(result.getMessage());
                                }else{
                                    callback.onFailure(new Exception(result.getMessage()));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            callback.onFailure(new Exception("Error, Data not found"));
                        }
                    }else{
                        callback.onFailure(new Exception("Error, Data not found"));
                    }
                }
            });
        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Resending is the same request as the first send, with no extra state or throttling.
     */
    public static void resendVerificationCode(Activity context, String number, String loginHost, final com.helper.callback.Response.Callback<String> callback){
        sendVerificationCode(context, number, loginHost, callback);
    }

    /**
     * A response without a user leaves the stored user as it is; its preferences are still stored.
     */
    private static void updateUserDetail(LoginUserResponse result){
        // A null response changes nothing.
        if(result != null){
            if(result.getLoginUser() != null) {
                // The photo URL is rebuilt from the reply's image path in the same way as in
                // saveUserSyncData before the user is stored.
                String photoUrl = LoginUtil.getImagePath(result.getUserImagePath(), result.getLoginUser().getPhotoUrl());
                result.getLoginUser().setPhotoUrl(photoUrl);
                LoginSharedPrefUtil.setUserDetail(result.getLoginUser(), true, true);
            }
            // A non-empty preference list takes priority and replaces the stored exam selection.
            // Otherwise a result category id above 0 is stored both as a JSON selection and as the
            // plain id. For example, with no preferences and id 5, both stores receive 5. With
            // neither, the stored selection stays unchanged.
            if(result.getUserPreferences() != null && result.getUserPreferences().size() > 0){
                LoginSharedPrefUtil.setUserExamSelection(result.getUserPreferencesJson());
            }else if(result.getLoginUser() != null && result.getLoginUser().getResultCategoryId() > 0){
                LoginSharedPrefUtil.setUserExamSelection(result.getLoginUser().getResultCategoryIdJson());
                LoginSharedPrefUtil.setResultCategoryId(result.getLoginUser().getResultCategoryId());
            }
        }
    }

    /**
     * Saves the chosen category ids for the current Firebase user. Success requires the reply to
     * carry a non-empty preference list, and the status field is not checked.
     */
    public static void saveUserExamSelection(Activity context, String categories, String loginHost, final com.helper.callback.Response.Callback<Boolean> callback){
        if(!BaseUtil.isConnected(context)){
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(context));
        params.put("category_ids", categories);

        if(LoginSettings.getInstance() != null && LoginSettings.getInstance().getNetwork() != null){
            LoginSettings.getInstance().getNetwork().getData(1, loginHost, "save-top-coaching-user-preferences", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    try {
                        if(isSuccess && !LoginUtil.isEmptyOrNull(jsonString)){
                            LoginUserResponse result = LoginSettings.getGson().fromJson(jsonString, LoginUserResponse.class);

                            if (result != null && result.getUserPreferences() != null && result.getUserPreferences().size() > 0) {
                                // The server's list, not the categories string that was sent,
                                // becomes the stored exam selection.
                                LoginSharedPrefUtil.setUserExamSelection(result.getUserPreferencesJson());
                                callback.onSuccess(true);
                            }else {
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }else{
                            callback.onFailure(new Exception("Error, Data not found"));
                        }
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        callback.onFailure(new Exception("Error, Data not found"));
                    }
                }
            });
        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }
}
