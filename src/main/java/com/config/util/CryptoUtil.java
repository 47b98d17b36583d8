/*
 * Manages a lasting device identity in shared preferences: a random UUID, a "uuid:md5" form, and
 * an encrypted hex form. initRemoteConfig fetches "auth_key" and a per-package network limit from
 * Firebase Remote Config and stores them. It then calls getEncryptUuid, which encrypts the
 * "uuid:md5" string with the stored key and saves the hex under UNIQUE_UUID_ENCRYPT for
 * getUuidEncrypt. Before any key is fetched, getUniqueKey falls back to a key from the native
 * library, or null if that library did not load.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

@Keep
public class CryptoUtil {

    /**
     * Preference key names; renaming any of them leaves values stored under the old name
     * unreachable.
     */
    public static final String UNIQUE_KEY = "unique_key";
    public static final String UNIQUE_UUID = "unique_uuid";
    public static final String UNIQUE_UUID_MD5 = "unique_uuid_md5";
    public static final String UNIQUE_UUID_ENCRYPT = "unique_uuid_encrypt";

    public static void getEncryptUuid(final Context context){

        // Skips quietly when the context, key or uuid is missing. If an exception is caught,
        // nothing is stored, so getUuidEncrypt keeps returning the earlier value or null.
        if(context != null && !TextUtils.isEmpty(getUniqueKey(context)) && !TextUtils.isEmpty(getUuid(context))){

            try {
                Cipher cipher = Cipher.getInstance("ARC4/ECB/NoPadding");
                // Key bytes come from the platform default charset.
                SecretKeySpec keySpec = new SecretKeySpec(getUniqueKey(context).getBytes(), "AES");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);

                byte[] encrypted = cipher.doFinal(getUuid(context).getBytes("UTF-8"));

                // Upper-case hex, two characters per encrypted byte.
                String uuidEncrypted = toHexString(encrypted);
                setUuidEncrypt(context,uuidEncrypted);

            } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    private static String getUniqueKey(Context context){
        // The stored key wins, but Java evaluates the argument first, so defaultUniqueKey is
        // called every time.
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_KEY, defaultUniqueKey());
    }

    private static void setUniqueKey(Context context, String uniqueKey){
        // Empty keys and a null context are ignored; commit writes to disk synchronously.
        if(!TextUtils.isEmpty(uniqueKey) && context != null) {
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_KEY, uniqueKey).commit();
        }
    }

    private static String getUuid(Context context){
        // Built once in the form uuid, colon, 32 hex digits of MD5. If md5 returns an empty
        // string, the plain uuid is returned without being stored, so it is rebuilt on the next
        // call.
        String uuid = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_MD5, null);

        if(TextUtils.isEmpty(uuid) && context != null) {
            uuid = getUuidSimple(context);
            final String encryptUuid = md5(uuid);
            if(!TextUtils.isEmpty(encryptUuid)) {
                uuid  = uuid+":"+encryptUuid;
                ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_MD5, uuid).commit();
            }
        }

        return uuid;
    }

    public static String getUuidSimple(Context context){
        // Generated once and stored, so later calls, including addMoreDetails in the stats class,
        // get the same string.
        String uuid = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID, null);

        if(TextUtils.isEmpty(uuid) && context != null) {
            uuid = UUID.randomUUID().toString();
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID, uuid).commit();
        }

        return uuid;
    }

    public static String getUuidEncrypt(Context context) {
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_ENCRYPT, null);
    }

    /**
     * Provided by native-lib, which the static block loads.
     */
    @Keep
    public native static String getDefaultUniqueKey();

    // The native library may be missing (as on a desktop host): then there is no default key.
    private static String defaultUniqueKey() {
        try {
            return getDefaultUniqueKey();
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }

    private static void setUuidEncrypt(Context context, String Key){
        ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_ENCRYPT, Key).commit();
    }

    private static String md5(String str){

        MessageDigest messageDigest;
        try {
            // Hashes the default-charset bytes; returns an empty string when MD5 is unavailable.
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String toHexString(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // The mask 0xFF turns a negative byte into 0–255 before indexing. Example: byte -1 gives
        // 255, which becomes "FF".
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v / 16];
            hexChars[j * 2 + 1] = hexDigits[v % 16];
        }
        return new String(hexChars);
    }

    public static void initRemoteConfig(final Context context, final onRemoteConfigLoad onRemoteConfigLoad){

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With a 3600-second minimum interval, fetches within an hour can reuse cached values; the
        // settings task is not awaited before fetching.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);



        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull final Task<Boolean> task) {
                if(task.isSuccessful()){

                    if (context != null && mFirebaseRemoteConfig != null) {

                        final String key = mFirebaseRemoteConfig.getString("auth_key");
                        // Example: package com.example.app reads the key
                        // "com_example_app_network_limit".
                        final String rateLimitKey = context.getPackageName().replaceAll("\\.", "_") + "_network_limit";
                        final String networkRateLimit = mFirebaseRemoteConfig.getString(rateLimitKey);
                        // The limit is stored only when non-empty, and ConfigManager is told to
                        // re-read it with the flag true.
                        if(!TextUtils.isEmpty(networkRateLimit)){
                            ConfigPreferences.setString(context, "network_rate_limit",networkRateLimit);
                            ConfigManager.getInstance().getNetworkLimitProperty(true);
                        }

                        // A non-empty key is stored and the encrypted UUID is rebuilt before
                        // success is reported; the callback is optional on every path.
                        if(!TextUtils.isEmpty(key)) {
                            CryptoUtil.setUniqueKey(context,key);
                            CryptoUtil.getEncryptUuid(context);
                            if (onRemoteConfigLoad != null) {
                                onRemoteConfigLoad.onRemoteConfigLoad();
                            }
                        } else if (onRemoteConfigLoad != null) {
                            onRemoteConfigLoad.onError(new Exception("initRemoteConfig : auth_key empty"));
                        }
                    } else if (onRemoteConfigLoad != null) {
                        onRemoteConfigLoad.onError(new Exception("initRemoteConfig : context null"));
                    }

                }else {
                    // A failed fetch leaves the stored key and encrypted UUID as they were.
                    if (onRemoteConfigLoad != null) onRemoteConfigLoad.onError(new Exception("initRemoteConfig : loading failed"));
                }
            }
        });

    }

    /**
     * Receives the result of initRemoteConfig: success after the key is stored, or an Exception
     * describing which step failed.
     */
    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
        void onError(Exception e);
    }

    static {
        try {
            // Throwable is caught so that a missing library does not break class loading;
            // defaultUniqueKey then returns null.
            System.loadLibrary("native-lib");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
