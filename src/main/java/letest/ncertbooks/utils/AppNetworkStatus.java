/*
 * Answers whether the device is connected by asking ConfigUtil with the application context; each
 * getInstance call makes a new object.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.util.ConfigUtil;

/**
 * Tells whether the device has a connected network.
 */
public class AppNetworkStatus {

    private final Context context;

    private AppNetworkStatus(Context context) {
        // The application context is kept, so the object does not hold on to a screen.
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        return new AppNetworkStatus(context);
    }

    public boolean isOnline() {
        return ConfigUtil.isConnected(context);
    }
}
