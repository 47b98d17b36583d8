package com.config.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.config.config.ConfigManager;

public class ConfigUtil {

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The security code that the app gave the ConfigManager (its signing certificate's digest). */
    public static String getSecurityCode(Context context) {
        return ConfigManager.getInstance() != null ? ConfigManager.getInstance().getSecurityCode() : null;
    }

    /** Milliseconds since the epoch. */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
