/*
 * Starts the Play in-app review flow in two steps: it requests a ReviewInfo, then launches the
 * review with it on the stored activity. Each outcome, success or failure, becomes a text message
 * sent through logWarning to an optional callback. Tests can install a manager through the static
 * setter before building an instance.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.text.TextUtils;

import com.norlevan.analytics.AppFeatureAnalytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public class ReviewApi {

    /** Play's FakeReviewManager in runs and tests; null uses Play's own manager. */
    private static ReviewManager givenManager;
    private final Activity activity;
    private final ReviewManager manager;
    private final AppFeatureAnalytics analyticsUtil;

    public ReviewApi(Activity activity) {
        this.activity = activity;
        // The static override is read only here, so setReviewManager must run before the
        // constructor to have any effect.
        this.manager = givenManager != null ? givenManager : com.google.android.play.core.review.ReviewManagerFactory.create(activity);
        this.analyticsUtil = AppFeatureAnalytics.getInstance(activity);
    }

    public static void setReviewManager(ReviewManager manager) {
        givenManager = manager;
    }

    private void logWarning(ReviewAPIStatus reviewAPIStatus, String message) {

        // Empty messages are dropped, so the callback never receives an empty string.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Utility.log(message);

        if (reviewAPIStatus != null) {
            reviewAPIStatus.onComplete(message);
        }
    }

    public void requestReviewFlowAPI() {
        this.requestReviewFlowAPI(null);
    }

    public void requestReviewFlowAPI(ReviewAPIStatus callback) {

        // When the manager is null, nothing is requested and the callback is never called.
        if (manager != null) {
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) { // Received a ReviewInfo object and kick off the rating flow
                    ReviewInfo reviewInfo = task.getResult();
                    // The launch result arrives later; success and failure are both reported
                    // through logWarning.
                    manager.launchReviewFlow(activity, reviewInfo).addOnSuccessListener(result -> logWarning(callback, "In-app review launchReviewFlow onSuccess finished")).addOnFailureListener(e -> logWarning(callback, "In-app review launchReviewFlow onFailure, reason=" + e.getMessage()));

                    if (analyticsUtil != null) {
                        // Recorded as soon as the launch is started, before its outcome is known.
                        analyticsUtil.onLaunchInAppReview("true");
                    }

                } else {
                    // A task that fails without an exception reports nothing.
                    if (task.getException() != null) {
                        logWarning(callback, "In-app review requestReviewFlow task.isSuccessful() request failed, reason=" + task.getException().toString());
                    }
                }
            }).addOnFailureListener(e -> logWarning(callback, "In-App requestReviewFlow onFailure, reason=" + e.getMessage()));
        }
    }

    /**
     * Being private, this type can't be named by other classes, so from outside only the
     * no-argument overload or an explicit null can be used.
     */
    private interface ReviewAPIStatus {
        void onComplete(String message);
    }
}
