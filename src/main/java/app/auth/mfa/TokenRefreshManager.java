/*
 * Stores the access token's expiry on a RefreshScheduler and runs it only when activeCount is
 * positive and the manager is not suspended. The constructor calls c_2.c with the application
 * context and registers a ForegroundStateListener, which toggles suspended.
 */
package app.auth.mfa;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.internal.firebase_auth_api.d2_2;

public final class TokenRefreshManager {
    /**
     * Both flags are volatile because the listener callback and updateExpiry read and write them.
     */
    private volatile boolean suspended;
    private volatile int activeCount;
    private final RefreshScheduler helper;

    public TokenRefreshManager(com.google.firebase.e_2 app) {
        Context context = app.k();
        RefreshScheduler scheduler = new RefreshScheduler(app);
        suspended = false;
        activeCount = 0;
        helper = scheduler;
        c_2.c((Application) context.getApplicationContext());
        c_2.b().a(new ForegroundStateListener(this));
    }

    static RefreshScheduler getHelper(TokenRefreshManager manager) {
        return manager.helper;
    }

    static void setSuspended(TokenRefreshManager manager, boolean suspended) {
        manager.suspended = suspended;
    }

    static boolean isPendingRefresh(TokenRefreshManager manager) {
        return manager.hasPendingRefresh();
    }

    private final boolean hasPendingRefresh() {
        return activeCount > 0 && !suspended;
    }

    public final void startRefresh() {
        helper.schedule();
    }

    public final void updateExpiry(d2_2 response) {
        // A null response leaves the previous expiry in place.
        if (response == null) {
            return;
        }
        long accessTokenTtlSeconds = response.Y();
        // Example: with a TTL of 0 or less, 3600 is used, so Z() = 1,000,000 gives an expiry of
        // 1,000,000 + 3,600,000 = 4,600,000 milliseconds.
        if (accessTokenTtlSeconds <= 0) {
            accessTokenTtlSeconds = 3600;
        }
        long expirationTimeMillis = response.Z() + (accessTokenTtlSeconds * 1000);
        RefreshScheduler scheduler = helper;
        scheduler.expiryTime = expirationTimeMillis;
        scheduler.lastAttemptTime = -1L;
        if (hasPendingRefresh()) {
            helper.run();
        }
    }
}
