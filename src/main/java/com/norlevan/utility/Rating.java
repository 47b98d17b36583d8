/*
 * A mutable bean holding one UIModel, three long windows and three flags, filled through its
 * setters and read through its getters; it does no computation of its own, so nothing here checks
 * the windows against elapsed time or combines the flags.
 */
package com.norlevan.utility;

/**
 * The "rating" part of the Remote Config values: the rate card's texts and its time windows
 * (in hours).
 */
public class Rating {
    /**
     * The rate card's texts; null until setUiModel is called, since nothing here creates a
     * default.
     */
    private UIModel uiModel;
    /**
     * This and the other long fields default to 0 when never set, and the boolean flags default to
     * false.
     */
    private long sessionFirstInstallTime;
    private long sessionRepeatTime;
    private long sessionDifferenceTime;
    private boolean ratingShowOnlyOnce;
    private boolean ratingApi;
    private boolean negativeButtonPressedAndNotShowRating;

    public UIModel getUiModel() {
        return uiModel;
    }

    public void setUiModel(UIModel uiModel) {
        this.uiModel = uiModel;
    }

    public long getSessionFirstInstallTime() {
        return sessionFirstInstallTime;
    }

    public void setSessionFirstInstallTime(long sessionFirstInstallTime) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
    }

    public long getSessionRepeatTime() {
        return sessionRepeatTime;
    }

    public void setSessionRepeatTime(long sessionRepeatTime) {
        this.sessionRepeatTime = sessionRepeatTime;
    }

    public long getSessionDifferenceTime() {
        return sessionDifferenceTime;
    }

    public void setSessionDifferenceTime(long sessionDifferenceTime) {
        this.sessionDifferenceTime = sessionDifferenceTime;
    }

    public boolean isRatingShowOnlyOnce() {
        return ratingShowOnlyOnce;
    }

    public void setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
    }

    public boolean isRatingApi() {
        return ratingApi;
    }

    public void setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
    }

    public boolean isNegativeButtonPressedAndNotShowRating() {
        return negativeButtonPressedAndNotShowRating;
    }

    public void setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressedAndNotShowRating) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
    }
}
