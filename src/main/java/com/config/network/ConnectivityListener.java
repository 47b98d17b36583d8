package com.config.network;

/**
 * Told by the NetworkMonitor when the connection changes or the config has loaded.
 */
public interface ConnectivityListener {
    /**
     * @param isConfigLoaded the config is loaded, so host keys resolve
     * @param isConnected    the device has a connection
     */
    void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected);
}
