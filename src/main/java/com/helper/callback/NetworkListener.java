package com.helper.callback;

/**
 * Holds only the Retry callback type.
 */
public interface NetworkListener {

    /**
     * Handed to the screens when a call failed; retryAgain() repeats the call.
     */
    interface Retry {
        void retryAgain();
    }
}
