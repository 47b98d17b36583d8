package com.norlevan.feature;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import app.feature.AppUpdateManager;

import com.norlevan.utility.UIModel;
import com.norlevan.utility.Version;

/**
 * Compares the installed version code with the published ones: below the minimum version the
 * update is forced, below the latest one it is offered, otherwise nothing is told.
 */
public class VersionUpdate {

    public interface Listener {
        void onUpdate(boolean isForceUpdate, UIModel uiModel);
    }

    private final Version version;
    private String notificationType;
    private Listener listener;

    private VersionUpdate(Version version) {
        this.version = version;
    }

    /**
     * @param requestCode the caller's request code; the decision does not use it
     */
    public static VersionUpdate newInstance(int requestCode, Version version) {
        return new VersionUpdate(version);
    }

    public VersionUpdate setNotificationType(String notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public VersionUpdate setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void init() {
        // The activity comes from AppUpdateManager, whose instance must exist before init.
        Activity activity = AppUpdateManager.getInstance() != null ? AppUpdateManager.getInstance().getActivity() : null;
        // If any of these is missing, the listener is never told.
        if (version == null || listener == null || activity == null) {
            return;
        }
        int current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("appUpdateManager ", "versionCode : " + e);
            return;
        }
        // notificationType is only logged; it does not affect the decision.
        Log.d("appUpdateManager ", "versionCode " + current + " notification " + notificationType);
        // Example: minimum 42, latest 45. Installed 40 forces the update, 43 offers it, 45 or more
        // gets nothing.
        if (current < version.getMinimumVersion()) {
            listener.onUpdate(true, version.getUiModel());
        } else if (current < version.getLatestVersionCode()) {
            listener.onUpdate(false, version.getUiModel());
        }
    }
}
