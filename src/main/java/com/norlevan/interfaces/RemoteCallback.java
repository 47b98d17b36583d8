package com.norlevan.interfaces;

import com.norlevan.utility.RemoteModel;

/**
 * Told when the update/rating values from Remote Config are loaded, or why they could not be.
 */
public interface RemoteCallback {
    /**
     * A successful load gives a status text together with the model.
     */
    void onComplete(String status, RemoteModel model);

    /**
     * Gets only a message, never a model.
     */
    void onError(String error);
}
