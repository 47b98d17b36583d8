/*
 * Decides whether to prompt the user for a rating and then shows a rate-us card or starts the
 * in-app review flow. The caller gets an instance from newInstance, which also becomes the one
 * getInstance returns. It then chains the setters and calls init, which reads the install,
 * last-usage and current dates from UserPreference and sets isShowUI. Finally it calls showUI one
 * or more times. The card's buttons clear every layout the card was inflated into, and the
 * positive button records a submitted rating, which stops all later prompts.
 */
package com.norlevan.feature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feature.AppFeatureLayoutIds;
import app.feature.AppFeatureViewIds;

import com.norlevan.utility.DateUtil;
import com.norlevan.utility.ReviewApi;
import com.norlevan.utility.UIModel;
import com.norlevan.utility.UserPreference;

import java.util.ArrayList;
import java.util.List;

public class RateUs {

    /**
     * Default settings, applied by the constructor and replaced by the setters. The three times
     * are compared against DateUtil.differenceBetween results.
     */
    private static final boolean DEFAULT_RATING_API = true;
    private static final boolean DEFAULT_SINGLE_USE_ONLY = true;
    private static final long DEFAULT_DIFFERENCE_TIME = 24;
    private static final long DEFAULT_REPEAT_TIME = 72;
    private static final long DEFAULT_FIRST_INSTALL_TIME = 48;
    private final Activity activity;
    private final UserPreference userPref;
    private final String packageName;
    private final ReviewApi reviewApi;
    private UIModel uiData;
    /**
     * Every layout that received the card, kept so that one button press can empty all of them.
     */
    private List<RelativeLayout> parentLayouts = new ArrayList<>();
    private boolean ratingApi;
    /**
     * Set only by startDateValidationProcess; showUI does nothing while it is false.
     */
    private boolean isShowUI = false;
    /**
     * True once showUI has shown the card or started the review flow. Later calls then follow the
     * stricter repeat rules.
     */
    private boolean isShowFirstTime = false;
    private long sessionDifferenceTimeInHours;
    private long sessionRepeatTime;
    private long sessionFirstInstallTime;
    private String sessionInstallTime;
    private String sessionLastTime;
    private String sessionCurrentTime;
    private boolean negativeButtonPressedAndNotShowRating;
    /**
     * Set when the negative button is pressed while negativeButtonPressedAndNotShowRating is true.
     * It blocks repeat prompts for the life of this instance.
     */
    private boolean isRatingNegativeButtonPressedAndNotShow = false;
    private boolean ratingShowOnlyOnce;
    /**
     * Holds the most recent newInstance result. It is null until newInstance is first called.
     */
    private static RateUs rateUs;


    /**
     * constructor
     *
     * @param activity activity
     */
    private RateUs(Activity activity) {
        this.activity = activity;
        this.packageName = activity.getApplicationContext().getPackageName();
        this.sessionFirstInstallTime = DEFAULT_FIRST_INSTALL_TIME;
        this.ratingShowOnlyOnce = DEFAULT_SINGLE_USE_ONLY;
        this.ratingApi = DEFAULT_RATING_API;
        this.sessionRepeatTime = DEFAULT_REPEAT_TIME;
        this.sessionDifferenceTimeInHours = DEFAULT_DIFFERENCE_TIME;
        this.negativeButtonPressedAndNotShowRating = false;
        userPref = new UserPreference(activity, packageName);
        reviewApi = new ReviewApi(activity);

    }

    private void addScreenOnView(RelativeLayout parent) {

        parentLayouts.add(parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent's existing children are removed before the card is inflated and attached to
        // it.
        parent.removeAllViews();
        setViewHolder(inflater.inflate(AppFeatureLayoutIds.rateUsCard, parent));


    }


    private void cleanParentLayoutList() {

        for (RelativeLayout parent : parentLayouts) {

            if (parent != null && parent.getChildCount() > 0) {
                parent.removeAllViews();
            }

        }

        parentLayouts.clear();

    }

    /**
     * instance
     *
     * @return RateUs
     */
    public static RateUs getInstance() {
        // Returns null if newInstance has not been called. Otherwise it returns the last instance
        // created.
        return rateUs;
    }

    /**
     * Prompts only when the time since install lies strictly between sessionFirstInstallTime and
     * sessionRepeatTime. With the defaults 48 and 72, a difference of 60 prompts and 30 does
     * nothing. A difference of 80 resets both the last-usage and installation dates, which starts
     * the window again.
     */
    private boolean isFirstInstallCheckSession() {

        boolean launchSession = false;
        long differenceFromInstallDate = DateUtil.differenceBetween(sessionCurrentTime, sessionInstallTime);

        if (differenceFromInstallDate > sessionFirstInstallTime) {
            if (differenceFromInstallDate < sessionRepeatTime)
                launchSession = true;
            else
                updateLastUsageDate(true);
        }
        return launchSession;
    }

    /**
     * Uses the same window test as the install check, measured from the last usage date between
     * sessionDifferenceTimeInHours and sessionRepeatTime. With the defaults 24 and 72, a
     * difference of 30 prompts. A difference of 72 or more refreshes only the last usage date.
     */
    private boolean isUserActiveAndValidSession() {

        boolean launchSession = false;
        long differenceFromLastSession = DateUtil.differenceBetween(sessionCurrentTime, sessionLastTime);

        if (differenceFromLastSession > sessionDifferenceTimeInHours) {
            if (differenceFromLastSession < sessionRepeatTime)
                launchSession = true;
            else
                updateLastUsageDate(false);
        }
        return launchSession;
    }

    /**
     * newInstance
     *
     * @param activity activity
     * @return RateUs
     */
    public static RateUs newInstance(Activity activity) {

        // Each call replaces the shared instance, so flags such as isShowFirstTime start fresh.
        rateUs = new RateUs(activity);
        return rateUs;

    }

    private void rateUs(Activity activity) {

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + packageName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    private void requestReviewFlow() {

        if (reviewApi != null)
            reviewApi.requestReviewFlowAPI();

    }

    /**
     * Fills in the custom texts when uiData is set and stamps the usage and install dates. It then
     * wires the two buttons. Only title is null-checked, and it is skipped when uiData gives an
     * empty title.
     */
    private View setViewHolder(View v) {

        /* For Custom Message */
        TextView title = v.findViewById(AppFeatureViewIds.titleId);
        TextView body = v.findViewById(AppFeatureViewIds.bodyId);
        Button negative = v.findViewById(AppFeatureViewIds.negativeId);
        Button positive = v.findViewById(AppFeatureViewIds.positiveId);


        if (uiData != null) {
            String titleText = uiData.getTitle();
            if (!titleText.equals("") && title != null)
                title.setText(titleText);
            body.setText(uiData.getBody());
            positive.setText(uiData.getPositiveButton());
            negative.setText(uiData.getNegativeButton());
        }
        if (ratingShowOnlyOnce)
            userPref.setRatingShowOnlyOnce(true);

        // Showing the card resets both stored dates, so the next prompt window is measured from
        // this moment.
        updateLastUsageDate(true);

        negative.setOnClickListener(view -> {
            cleanParentLayoutList();
            if (negativeButtonPressedAndNotShowRating)
                isRatingNegativeButtonPressedAndNotShow = true;
        });

        positive.setOnClickListener(view -> {

            rateUs(activity);
            cleanParentLayoutList();
            // Once recorded, showUI returns early on every later call.
            userPref.ratingSubmitted();
        });

        return v;
    }

    private void startDateValidationProcess() {

        // The first-install check runs until one prompt window succeeds. After that, the
        // last-usage window decides.
        if (userPref.isFirstInstallCheck()) {
            if (isFirstInstallCheckSession()) {
                userPref.setFirstInstallCheck(false);
                isShowUI = true;
            }
        } else if (isUserActiveAndValidSession()) {
            isShowUI = true;
        }

    }

    private void updateLastUsageDate(boolean isFirstInstall) {

        userPref.updateLastUsageDate();
        if (isFirstInstall)
            userPref.reInitializeInstallationDate();
    }

    /**
     * init
     */
    public void init() {

        sessionInstallTime = userPref.getInstallationDate();
        sessionLastTime = userPref.getLastUsageDate();
        sessionCurrentTime = userPref.getCurrentDate();
        startDateValidationProcess();

    }

    /**
     * setSessionDifferenceTime
     *
     * @param differenceTime differenceTime
     * @return RateUs
     */
    public RateUs setSessionDifferenceTime(long differenceTime) {
        this.sessionDifferenceTimeInHours = differenceTime;
        return this;
    }

    /**
     * setSessionFirstInstallTime
     *
     * @param firstInstallTime firstInstallTime
     * @return RateUs
     */
    public RateUs setSessionFirstInstallTime(long firstInstallTime) {
        this.sessionFirstInstallTime = firstInstallTime;
        return this;
    }

    /**
     * setSessionRepeatTime
     *
     * @param repeatTime repeatTime
     * @return RateUs
     */
    public RateUs setSessionRepeatTime(long repeatTime) {
        this.sessionRepeatTime = repeatTime;
        return this;
    }

    /**
     * setUiData
     *
     * @param uiData uiData
     * @return RateUs
     */
    public RateUs setUiData(UIModel uiData) {
        this.uiData = uiData;
        return this;
    }

    /**
     * setNegativeButtonPressedAndNotShowRating
     *
     * @param negativeButtonPressedAndNotShowRating negativeButtonPressedAndNotShowRating
     * @return RateUs
     */
    public RateUs setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressedAndNotShowRating) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
        return this;
    }

    /**
     * setRatingApi
     *
     * @param ratingApi ratingApi
     * @return RateUs
     */
    public RateUs setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
        return this;
    }


    /**
     * setRatingShowOnlyOnce
     *
     * @param ratingShowOnlyOnce ratingShowOnlyOnce
     * @return RateUs
     */
    public RateUs setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
        return this;
    }

    /**
     * showUI
     *
     * @param parent parent
     */
    public void showUI(RelativeLayout parent) {


        if (!isShowUI) {
            return;
        }

        if (userPref == null)
            return;

        if (userPref.isRatingSubmitted())
            return;

        // Repeat calls show again only when ratingShowOnlyOnce is false and the negative-button
        // block has not been set. With the default ratingShowOnlyOnce of true, only the first call
        // shows anything.
        if (isShowFirstTime) {

            if (!isRatingNegativeButtonPressedAndNotShow && !ratingShowOnlyOnce) {

                // With no parent to hold the card, the Play in-app review flow is used instead,
                // but only when ratingApi is true.
                if (parent != null)
                    addScreenOnView(parent);
                else if (ratingApi)
                    requestReviewFlow();
            }

        } else {

            isShowFirstTime = true;

            if (parent != null)
                addScreenOnView(parent);
            else if (ratingApi)
                requestReviewFlow();
        }

    }


}
