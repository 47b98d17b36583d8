package settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.util.ConfigHelper;
import com.google.gson.Gson;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.util.Logger;
import com.login.model.LoginProperty;
import com.login.model.LoginUser;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;

import java.util.UUID;

/**
 * The login library's hub: the app context, the network (the app's ConfigManager), the login
 * property in use, the signed-in user's stored details and the login result.
 */
public class LoginSettings {

    public static final String LOGIN_MOBILE_ACTIVITY = "com.login.activity.LoginMobileActivity";
    public static final String LOGIN_ACTIVITY = "com.login.activity.LoginActivity";
    private static LoginSettings instance;
    private static final Gson gson = new Gson();

    private final Context context;
    private final LoginProperty loginProperty = new LoginProperty();
    private boolean isLoginSuccess;

    private LoginSettings(Context context) {
        // Only the application context is kept, so the singleton never holds on to a screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginSettings init(Context context) {
        // The same application keeps the instance, with its login property and login result; a
        // different application replaces both.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoginSettings(context);
        }
        return instance;
    }

    /**
     * Made by the host app's init, or else on first use from the screen that is opening (the app's
     * ActivityLifecycleObserver knows it); null while neither is there.
     */
    public static LoginSettings getInstance() {
        // Still null when no init ran and no screen is current, so callers must check for null.
        if (instance == null && ActivityLifecycleObserver.getInstance().getCurrentActivity() != null) {
            init(ActivityLifecycleObserver.getInstance().getCurrentActivity());
        }
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    /** An id made once for this install and kept. */
    public static String getUuid(Context context) {
        // The id is stored under the "uuid" key; a missing or empty value gets a new random id,
        // stored for later calls.
        String uuid = LoginSharedPrefUtil.getString("uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            LoginSharedPrefUtil.setString("uuid", uuid);
        }
        return uuid;
    }

    public static boolean isFastResultUserEnabled() {
        return LoginSharedPrefUtil.getBoolean("fast_result_user");
    }

    public Context getContext() {
        return context;
    }

    public ConfigManager getNetwork() {
        return ConfigManager.getInstance();
    }

    public String getApplicationId() {
        return context.getPackageName();
    }

    public String getFirebaseUid() {
        LoginUser user = LoginUtil.getUserDetail();
        return user != null ? user.getUid() : null;
    }

    public String getPhoneNumber() {
        LoginUser user = LoginUtil.getUserDetail();
        return user != null ? user.getMobile() : null;
    }

    /** The stored user's details, empty while no user is stored. */
    public CharSequence getUserDetail() {
        return LoginSharedPrefUtil.getString(LoginSharedPrefUtil.KEY_USER_DETAIL);
    }

    public String getUserName() {
        return LoginSharedPrefUtil.getUserProfile().getUserName();
    }

    public LoginProperty getLoginProperty() {
        return loginProperty;
    }

    /**
     * The same object as getLoginProperty, so a change through either shows in both.
     */
    public LoginProperty getConfig() {
        return loginProperty;
    }

    /** Starts loading the app's config when a login call has to wait for it. */
    public ConfigHelper.InitializationCallback getInitializationCallback() {
        return () -> {
            // Starts a load only while the config is not yet loaded.
            if (getNetwork() != null && !getNetwork().isConfigLoaded()) getNetwork().loadConfig();
        };
    }

    /** The mobile login asks for the phone-number hint. */
    public boolean getMobileAuthConfig() {
        return true;
    }

    public boolean isEmailLoginEnabled() {
        // TYPE_GOOGLE enables email and Google but not mobile; TYPE_MOBILE enables mobile only;
        // any other type enables Google and mobile but not email.
        return loginProperty.getLoginType() == com.login.listeners.LoginType.TYPE_GOOGLE;
    }

    public boolean isGoogleLoginEnabled() {
        return loginProperty.getLoginType() != com.login.listeners.LoginType.TYPE_MOBILE;
    }

    public boolean isMobileLoginEnabled() {
        return loginProperty.getLoginType() != com.login.listeners.LoginType.TYPE_GOOGLE;
    }

    /** Opens the default login page with the login property in use and the login type the status asked for. */
    public void openLoginPage(Activity activity, boolean isSplashOpen, int loginType) {
        // The type is set before cloning, so the clone carries it; the splash flag is set on the
        // clone only.
        LoginProperty property = loginProperty.setLoginType(loginType).getClone().setSplashOpen(isSplashOpen);
        // The screen is named by class name, and "extra_property" must match the key that screen
        // reads.
        activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY).putExtra("extra_property", property));
    }

    public void onLoginStarted() {
        Logger.d("Login started");
    }

    public void onLoginResult(boolean isSuccess, Exception result) {
        // Kept in memory only, so it is lost when the instance is replaced.
        isLoginSuccess = isSuccess;
        Logger.d("Login result : " + isSuccess + " " + (result != null ? result.getMessage() : ""));
    }

    public void notifyLoginListener(boolean isSuccess, Exception result) {
        onLoginResult(isSuccess, result);
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setFastResultUser(boolean isFastResultUser) {
        // The key must match the one isFastResultUserEnabled reads.
        LoginSharedPrefUtil.setBoolean("fast_result_user", isFastResultUser);
    }

    public void setOtpVerified(boolean isOtpVerified) {
        LoginSharedPrefUtil.setBoolean("otp_verified", isOtpVerified);
    }

    public void setSyncComplete(boolean isSyncComplete) {
        LoginSharedPrefUtil.setBoolean("sync_complete", isSyncComplete);
    }
}
