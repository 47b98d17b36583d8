/*
 * Accepts interstitial listeners and discards them, so registering has no effect.
 */
package com.midanix;

public final class AdListenerRegistry {

    public static void registerListener(InterstitialAdManager.InterstitialListener listener) {
        // no-op
    }
}
