package com.config.util;

/**
 * notifyLoadFailed never touches the callback, so a failed load reaches no caller.
 */
public final class RemoteConfigCallbacks {

    /**
     * Load failure handler; intentionally does nothing.
     *
     * @param onRemoteConfigLoad The corresponding callback.
     * @param ex                 The corresponding exception.
     */
    public static void notifyLoadFailed(final CryptoUtil.onRemoteConfigLoad onRemoteConfigLoad, final Exception ex) {
    }
}
