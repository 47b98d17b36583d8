package com.config.util;

import android.app.Activity;

import com.config.config.ConfigManager;

/**
 * Runs a screen's network work once the config is loaded: at once when it is, otherwise after the
 * app's initialization callback has started it and the network monitor reports it loaded while
 * connected.
 */
public class ConfigHelper {

    /**
     * False by default: a waiting call runs on every change that finds the config loaded and the
     * device connected.
     */
    private boolean isNetworkSwitchSingletonCall;
    private InitializationCallback initializationCallback;

    public interface InitializationCallback {
        void initOperations();
    }

    public interface NetworkCall {
        void onConfigLoaded();
    }

    /** When true, a call that waited for the config runs only once; otherwise on each later change too. */
    public ConfigHelper setEnableNetworkSwitchSingletonCall(boolean isEnable) {
        this.isNetworkSwitchSingletonCall = isEnable;
        return this;
    }

    public ConfigHelper setInitializationCallback(InitializationCallback initializationCallback) {
        this.initializationCallback = initializationCallback;
        return this;
    }

    public void validateApiCall(Activity activity, NetworkCall networkCall) {
        ConfigManager configManager = ConfigManager.getInstance();
        // When loaded, the call runs at once and the initialization callback is not run. With no
        // ConfigManager instance, only the initialization callback runs.
        if (configManager != null && configManager.isConfigLoaded()) {
            networkCall.onConfigLoaded();
            return;
        }
        if (configManager != null) {
            // Keyed by the activity's hashCode, so a second call from the same screen replaces the
            // first waiting one. onDestroy removes it under the same key.
            configManager.getNetworkMonitor().setConnectivityListener(activity.hashCode(), (isConfigLoaded, isConnected) -> {
                if (isConfigLoaded && isConnected) {
                    if (isNetworkSwitchSingletonCall) {
                        // Removed before the call runs, so later changes do not run it again.
                        configManager.getNetworkMonitor().removeConnectivityListener(activity.hashCode());
                    }
                    networkCall.onConfigLoaded();
                }
            });
        }
        // Runs after the listener is set, so a load reported during initialization reaches the
        // waiting call.
        if (initializationCallback != null) {
            initializationCallback.initOperations();
        }
    }

    /**
     * Does nothing when there is no ConfigManager instance; the same holds for onDestroy.
     */
    public static void onStart(Activity activity) {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance().getNetworkMonitor().register(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance().getNetworkMonitor().unregister(activity);
            ConfigManager.getInstance().getNetworkMonitor().removeConnectivityListener(activity.hashCode());
        }
    }
}
