/*
 * Shows an update dialog built from a UIModel whose positive button opens the app's Play Store
 * page. Callers create it with newInstance and then call show. show builds the dialog only when
 * the activity and uiData are set and the activity has window focus. When restrictToUpdate is
 * true, the negative button is hidden and the dialog cannot be cancelled.
 */
package com.norlevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.feature.AppFeatureLayoutIds;
import app.feature.AppFeatureStringIds;
import app.feature.AppFeatureViewIds;

import com.norlevan.utility.UIModel;

public class VersionDialog {

    private Activity activity;
    private Dialog dialog;
    private Boolean restrictToUpdate;
    private UIModel uiData;


    /**
     * restrictToUpdate is a Boolean that is unboxed in viewHolder and show, so it must not be
     * null.
     */
    public static VersionDialog newInstance(Activity activity, Boolean restrictToUpdate, UIModel uiData) {

        VersionDialog updateDialog = new VersionDialog();
        updateDialog.activity = activity;
        updateDialog.restrictToUpdate = restrictToUpdate;
        updateDialog.uiData = uiData;
        return updateDialog;
    }

    private void update(Activity activity) {

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + activity.getApplicationContext().getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    private View viewHolder(View v) {

        /* For Custom Message */
        TextView title = v.findViewById(AppFeatureViewIds.versionTitleId);
        TextView body = v.findViewById(AppFeatureViewIds.versionBodyId);
        Button negative = v.findViewById(AppFeatureViewIds.negativeId);
        Button positive = v.findViewById(AppFeatureViewIds.positiveId);


        // uiData is non-null here because show checks it before calling viewHolder.
        String titleText = uiData.getTitle();
        if (!titleText.equals(""))
            title.setText(titleText);
        body.setText(uiData.getBody());
        positive.setText(uiData.getPositiveButton());
        negative.setText(uiData.getNegativeButton());

        if (restrictToUpdate) {
            negative.setVisibility(View.GONE);
        }

        // The dialog field is assigned in show after this listener is set, which happens before
        // any click can occur.
        negative.setOnClickListener(view -> dialog.dismiss());

        positive.setOnClickListener(view -> {
            update(activity);
            dialog.dismiss();
        });

        return v;

    }


    public void show() {

        // Without window focus, the call returns without showing anything.
        if (activity != null && uiData != null && activity.hasWindowFocus()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppFeatureStringIds.versionDialogTheme);
            builder.setView(viewHolder((LayoutInflater.from(activity)
                    .inflate(AppFeatureLayoutIds.versionDialog, null))));
            // A restricted dialog cannot be dismissed by back or outside touch, and its negative
            // button is hidden, so the update button is its only button.
            builder.setCancelable(!restrictToUpdate);

            dialog = builder.create();
            dialog.show();
        }

    }


}
