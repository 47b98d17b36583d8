package com.login.util;

import com.config.config.ConfigManager;

/**
 * Passes a network call's result on to the handling of the add-server-uid reply.
 */
public final class ConfigNetworkCallback implements ConfigManager.OnNetworkCall {

    @Override
    public final void onComplete(boolean isSuccess, String response) {
        LoginNetworkManager.handleStudyLoginUserUpdate(isSuccess, response);
    }
}
