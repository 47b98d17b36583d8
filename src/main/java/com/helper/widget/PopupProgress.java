/*
 * Builds and shows a modal progress dialog whose settings live in the instance: the context, an
 * optional message, and a cancelable flag that defaults to true. show inflates the chosen layout,
 * copies the stored message into its message view, and keeps that view so updateMessage can change
 * the text of the dialog while it is visible. Before show runs, updateMessage only stores text for
 * the next show. setCancelable must be called before show, because the flag is read only when the
 * dialog is built.
 */
package com.helper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import helperres.PopupProgressLayouts;
import helperres.PopupProgressTheme;
import helperres.PopupProgressViews;

public class PopupProgress {
    private boolean cancelable;
    private Context context;
    private String message;
    /**
     * Null until show runs; afterwards it holds the message view of the most recently shown
     * dialog.
     */
    private TextView tvMessage;

    public static PopupProgress newInstance(Context context) {
        PopupProgress newInstance = new PopupProgress();
        newInstance.context = context;
        newInstance.cancelable = true;
        return newInstance;
    }

    public static PopupProgress newInstance(Context context, String message) {
        PopupProgress newInstance = new PopupProgress();
        newInstance.context = context;
        newInstance.message = message;
        newInstance.cancelable = true;
        return newInstance;
    }

    public PopupProgress setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialog show() {
        return show(false);
    }

    public void updateMessage(String message) {
        this.message = message;
        if (this.tvMessage != null) {
            this.tvMessage.setText(message);
        }
    }

    public AlertDialog show(boolean large) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, PopupProgressTheme.THEME);
        // The flag only picks which layout is inflated; the theme and the rest of the setup are
        // the same.
        View layout = LayoutInflater.from(this.context).inflate(large ? PopupProgressLayouts.LAYOUT_LARGE : PopupProgressLayouts.LAYOUT_DEFAULT, null);
        builder.setView(layout);
        builder.setCancelable(this.cancelable);
        this.tvMessage = layout.findViewById(PopupProgressViews.MESSAGE);
        // Text is set only when the layout has a message view and the message is neither null nor
        // empty, so otherwise the layout's own text is kept.
        if (!(this.tvMessage == null || TextUtils.isEmpty(this.message))) {
            this.tvMessage.setText(this.message);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
