/*
 * A mutable bean with plain getters and setters, holding one UIModel, two int version codes and a
 * notification type string; it does not compare the codes itself.
 */
package com.norlevan.utility;

/**
 * The "app_update" part of the Remote Config values: the version dialog's texts and the
 * minimum and latest version codes.
 */
public class Version {
    private UIModel uiModel;
    /**
     * Both version codes default to 0 when they are never set.
     */
    private int minimumVersion;
    private int latestVersionCode;
    /**
     * A free-form string, stored as given; it is null when never set.
     */
    private String notificationType;

    public UIModel getUiModel() {
        return uiModel;
    }

    public void setUiModel(UIModel uiModel) {
        this.uiModel = uiModel;
    }

    public int getMinimumVersion() {
        return minimumVersion;
    }

    public void setMinimumVersion(int minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
