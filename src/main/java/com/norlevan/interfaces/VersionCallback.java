package com.norlevan.interfaces;

import com.norlevan.utility.UIModel;

/**
 * Told when a newer version is published: isForceUpdate is true when this version is below the
 * minimum one.
 */
public interface VersionCallback {
    /**
     * isForceUpdate is a boxed Boolean, so it can be null unless every caller passes a value.
     */
    void showVersionDialog(Boolean isForceUpdate, UIModel uiModel);
}
