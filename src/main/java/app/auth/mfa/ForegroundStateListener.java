/*
 * Reacts to c_2 callbacks registered by TokenRefreshManager. When the flag is true it suspends the
 * manager and calls startRefresh. When it is false it lifts the suspension and runs the scheduler
 * if a refresh is pending.
 */
package app.auth.mfa;

import com.google.android.gms.common.api.internal.c_2;

final class ForegroundStateListener implements c_2.a_2 {
    final TokenRefreshManager manager;

    ForegroundStateListener(TokenRefreshManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(boolean inBackground) {
        if (inBackground) {
            TokenRefreshManager.setSuspended(manager, true);
            manager.startRefresh();
            return;
        }
        TokenRefreshManager.setSuspended(manager, false);
        if (TokenRefreshManager.isPendingRefresh(manager)) {
            TokenRefreshManager.getHelper(manager).run();
        }
    }
}
