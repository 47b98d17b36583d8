// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), whose ads come
// only from Google's ad servers: ads are not rebuilt. How every stand-in load ends: on the main
// thread, after the caller has set its listeners, as the SDK's network answer would. An ad unit id
// is all the stand-in has to go on: a load with one succeeds, one without fails as an invalid request.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public final class AdLoads {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdLoads() {
    }

    public static void complete(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                loaded.run();
            }
        });
    }

    /** Shows a full-screen ad: it is shown at once, and dismissed when the main thread next runs. */
    public static void show(FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
