/*
 * Checks Google Play for an app update when built with a non-null activity. It then starts an
 * immediate or flexible update flow. For flexible updates, a downloaded update is announced with a
 * snackbar whose Install action calls completeUpdate. If the snackbar cannot be built or the
 * content view is missing, a bottom sheet with an update button is shown instead. The activity
 * used for these steps comes from ActivityLifecycleObserver's current activity when one exists,
 * else from the one passed in. A manager set beforehand with setAppUpdateManager replaces the one
 * from AppUpdateManagerFactory.
 */
package com.norlevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.feature.AppFeatureIds;
import app.feature.AppFeatureLayoutIds;
import app.feature.AppUpdateManager;
import app.feature.AppFeatureViewIds;

import com.norlevan.utility.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.helper.application.ActivityLifecycleObserver;

@SuppressWarnings("DanglingJavadoc")
public class InAppUpdateManager {

    /**
     * Request code passed with every startUpdateFlowForResult call, whichever update type is used.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    /** Play's FakeAppUpdateManager in runs and tests; null uses Play's own manager. */
    private static com.google.android.play.core.appupdate.AppUpdateManager givenManager;
    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    private int updateType;
    @Nullable
    private Activity activity;
    private boolean updateTypeFlexible;
    /**
     * Registered only for flexible updates after an available update has started its flow. It
     * reacts solely to the DOWNLOADED status.
     */
    InstallStateUpdatedListener listener = state -> {

        if (state.installStatus() == InstallStatus.DOWNLOADED) {

            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            popupSnackbarForCompleteUpdate();

        }

    };


    /**
     * Constructor
     *
     * @param updateTypeFlexible A boolean weather to set update type flexible or not.
     * @param activity           the activity from where the available updates are checked.
     */
    public InAppUpdateManager(boolean updateTypeFlexible, @Nullable Activity activity) {
        // When activity is null, appUpdateManager stays null and no update check runs.
        this.activity = activity;
        this.updateTypeFlexible = updateTypeFlexible;
        // For example, passing false asks Play for IMMEDIATE updates. checkUpdate also tests that
        // this type is allowed before starting.
        this.updateType = (!updateTypeFlexible) ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
        if (activity != null) {
            // The static manager must be set before construction, because the check starts right
            // away.
            appUpdateManager = givenManager != null ? givenManager : AppUpdateManagerFactory.create(activity);
            checkUpdate();
        } else {
            Log.e("appUpdateManager ", " activity == null ");
        }

    }

    public static void setAppUpdateManager(com.google.android.play.core.appupdate.AppUpdateManager manager) {
        givenManager = manager;
    }

    private void addListener() {
        appUpdateManager.registerListener(listener);
    }


    private void checkUpdate() {
        Log.d("appUpdateManager ", " checkUpdate");
        // Branches in order. For an available and allowed update, it starts the flow. For an
        // update already in progress, flexible mode asks to install and immediate mode resumes the
        // flow. When a download has finished, it prompts only in flexible mode.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                Log.d("appUpdateManager ", " UPDATE_AVAILABLE");
                startUpdateFlow(appUpdateInfo);
                if (updateTypeFlexible) {
                    addListener();
                }

                // Prompt the user to update and do so.
            }
            else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Log.d("appUpdateManager ", " DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS");
                if (updateTypeFlexible) {
                    popupSnackbarForCompleteUpdate();
                } else {
                    startUpdateFlow(appUpdateInfo);
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d("appUpdateManager ", " DOWNLOADED");
                if (updateTypeFlexible) {
                    popupSnackbarForCompleteUpdate();
                }
            }
        });
    }

    @Nullable
    private Activity getActivity() {
        // Prefers the activity now in front and stores it, so later calls fall back to the most
        // recent one seen.
        if (ActivityLifecycleObserver.getInstance().getCurrentActivity() != null)
            activity = ActivityLifecycleObserver.getInstance().getCurrentActivity();
        return activity;
    }

    private void popupSnackbarForCompleteUpdate() {

        try {
            Activity activity = getActivity();

            if (activity != null) {

                View view = activity.findViewById(android.R.id.content);
                if (view != null) {
                    try {
                        Snackbar snackbar =
                                Snackbar.make(
                                        view,
                                        "Update Pending",
                                        Snackbar.LENGTH_LONG);
                        // completeUpdate installs the downloaded flexible update.
                        snackbar.setAction("Install", actionView -> appUpdateManager.completeUpdate());
                        snackbar.setActionTextColor(ContextCompat.getColor(activity, AppFeatureIds.updateAction));
                        snackbar.setBackgroundTint(ContextCompat.getColor(activity, AppFeatureIds.updateBackground));
                        snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showDialog(activity,"Update Pending");
                    }
                } else {
                    showDialog(activity,"Update Pending");
                }
            } else {
                // With no activity at all, the observer was likely not registered, so the message
                // is shown through AppUpdateManager's activity when it has one.
                if (AppUpdateManager.getInstance() != null) {

                    if (AppUpdateManager.getInstance().getActivity() != null) {
                       Utility.toast(AppUpdateManager.getInstance().getActivity(),"AppFeature integration error : call " +
                               "ActivityLifecycleObserver.getInstance().register(this); in your" +
                               " Application class");
                    }
                }
                Log.e("appUpdateManager ", " activity == null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {

        try {
            Activity activity = getActivity();
            if (activity != null) {
                // Current activity is not null
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, IMMEDIATE_APP_UPDATE_REQ_CODE);
            } else {
                Log.e("appUpdateManager ", " activity == null ");

            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a cancelable bottom sheet with the given text. Its button, when present in the layout,
     * calls completeUpdate and closes the sheet. Any exception while building or showing it is
     * printed and ignored.
     */
    public void showDialog(Context context, String text) {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(AppFeatureLayoutIds.updatePendingSheet);

            TextView tvText = dialog.findViewById(AppFeatureViewIds.updateTextId);
            View btnUpdate = dialog.findViewById(AppFeatureViewIds.updateButtonId);

            if (tvText != null)
                tvText.setText(text);

            if (btnUpdate != null) {
                btnUpdate.setOnClickListener(view -> {
                    Log.d("appUpdateManager ", " Update started");
                    appUpdateManager.completeUpdate();
                    dialog.cancel();
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
