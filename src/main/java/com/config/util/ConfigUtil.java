package com.config.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.helper.util.BaseUtil;

/**
 * Routes the config library's checks through the helper library's BaseUtil.
 */
public class ConfigUtil {

    public static boolean isConnected(Context context) {
        return BaseUtil.isConnected(context);
    }

    public static boolean isEmptyOrNull(String text) {
        return BaseUtil.isEmptyOrNull(text);
    }

    /** The security code that the app gave the ConfigManager (its signing certificate's digest). */
    public static String getSecurityCode(Context context) {
        // Null when there is no ConfigManager instance. The context is not read.
        return ConfigManager.getInstance() != null ? ConfigManager.getInstance().getSecurityCode() : null;
    }

    /** Milliseconds since the epoch. */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
