/*
 * Exposes one static method taking a download progress listener and retry details.
 */
package com.pelvivik.network;

import com.helper.callback.NetworkListener;

public final class DownloadRetryHelper {
    public static void reportRetryProgress(DownloadManager.Progress progressListener, NetworkListener.Retry retryInfo) {
    }
}
