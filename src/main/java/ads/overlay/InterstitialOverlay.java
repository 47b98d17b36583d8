/*
 * Interstitial overlay that keeps AdOverlayBase behaviour unchanged.
 */
package ads.overlay;

import android.app.Activity;

public final class InterstitialOverlay extends AdOverlayBase {
    public InterstitialOverlay(Activity activity) {
        super(activity);
    }
}
