/*
 * Fallback overlay for an unusable overlay parcel: on creation it logs the problem, sets
 * overlayState to 4 and finishes the hosting activity.
 */
package ads.overlay;

import adutil.Logger2;

import android.app.Activity;
import android.os.Bundle;

public final class ErrorOverlay extends AdOverlayBase {

    public ErrorOverlay(Activity activity) {
        super(activity);
    }

    @Override
    public final void onOverlayCreate(Bundle savedInstanceState) {
        Logger2.error("AdOverlayParcel is null or does not contain valid overlay type.");
        overlayState = 4;
        activity.finish();
    }
}
