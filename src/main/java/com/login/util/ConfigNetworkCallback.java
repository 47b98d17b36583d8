package com.login.util;

import com.config.config.ConfigManager;

/**
 * Passes the config network result on so the login user update knows about a forced update.
 */
public final class ConfigNetworkCallback implements ConfigManager.OnNetworkCall {

    @Override
    public final void onComplete(boolean hasForceUpdate, String action) {
        LoginNetworkManager.handleStudyLoginUserUpdate(hasForceUpdate, action);
    }
}
