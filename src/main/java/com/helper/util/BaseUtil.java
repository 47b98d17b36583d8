/*
 * Collects static UI and network helpers: text and URL checks, connectivity, toasts, number
 * formatting, hiding the keyboard, opening links, one shared progress dialog, and a no-data view
 * that can show a progress bar or a Retry button. The dialog is kept in a static field, so
 * showDialog can close the previous one and hideDialog can close it from anywhere. The no-data
 * controls are built once inside the given view and found again by tag on later calls.
 */
package com.helper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.helper.callback.NetworkListener;
import com.helper.widget.PopupProgress;

import java.text.NumberFormat;
import java.util.Locale;

import maharashtra.state.board.textbooks.R;

/**
 * Small shared helpers: toasts, links, connectivity, the progress dialog and the no-data view.
 */
public class BaseUtil {

    private static final String TAG_NO_DATA = "helper_no_data";
    private static AlertDialog progressDialog;

    public static boolean isEmptyOrNull(String text) {
        // The text is trimmed first, so a whitespace-only string such as "  " counts as empty.
        return text == null || TextUtils.isEmpty(text.trim());
    }

    public static boolean isValidUrl(String url) {
        // The whole string must match the platform's web URL pattern; a match on only part of it
        // fails.
        return !isEmptyOrNull(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no manager or no active network both give false.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 1234567 gives "1,234,567".
     */
    public static String convertNumberUSFormat(int number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity != null ? activity.getCurrentFocus() : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the link in Chrome, or in any browser when Chrome is not installed.
     */
    public static void openLinkInBrowserChrome(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a non-activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limits the intent to Chrome; if Chrome is missing, the start throws
        // ActivityNotFoundException and the intent is retried with no package, so any browser can
        // take it.
        intent.setPackage("com.android.chrome");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                // Reached only when no installed app can view the link.
                showToast(context, context.getString(R.string.helper_no_browser));
            }
        }
    }

    /**
     * The library has no browser screen of its own: the link opens in the device's browser.
     */
    public static void openLinkInAppBrowser(Context context, String title, String url) {
        openLinkInBrowserChrome(context, url);
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        // Dismisses any dialog still showing, so only one is held at a time.
        hideDialog();
        progressDialog = PopupProgress.newInstance(context, message).setCancelable(cancelable).show();
    }

    public static void hideDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Logger.e("hideDialog: " + e);
            }
            progressDialog = null;
        }
    }

    /**
     * Shows or hides the no-data view with its own message only.
     */
    public static void showNoData(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            // Only the visible case resets the controls, hiding both the progress bar and the
            // Retry button; hiding the view leaves them as they were.
            if (visibility == View.VISIBLE) {
                setNoDataState(view, false, null);
            }
        }
    }

    public static void showNoDataProgress(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            setNoDataState(view, true, null);
        }
    }

    /**
     * Shows the no-data view with a Retry button; a tap shows the progress and calls
     * retry.retryAgain().
     */
    public static void showNoDataRetry(View view, NetworkListener.Retry retry) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            setNoDataState(view, false, retry);
        }
    }

    /**
     * A progress bar and a Retry button are added in code to the no-data view (a ViewGroup, which
     * keeps its own message) once, under a tag.
     */
    private static void setNoDataState(View view, boolean progress, NetworkListener.Retry retry) {
        // A plain View gets only the visibility change, since it cannot hold the controls.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view;
        // findViewWithTag checks the view itself and its descendants, so a holder added on an
        // earlier call is found and not added again.
        LinearLayout holder = parent.findViewWithTag(TAG_NO_DATA);
        if (holder == null) {
            Context context = view.getContext();
            holder = new LinearLayout(context);
            holder.setTag(TAG_NO_DATA);
            holder.setGravity(Gravity.CENTER);
            holder.addView(new ProgressBar(context));
            Button button = new Button(context);
            button.setText(R.string.helper_retry);
            holder.addView(button);
            parent.addView(holder);
        }
        // Relies on the child order set when the holder was built: index 0 is the progress bar and
        // index 1 is the button.
        holder.getChildAt(0).setVisibility(progress ? View.VISIBLE : View.GONE);
        View button = holder.getChildAt(1);
        button.setVisibility(retry != null ? View.VISIBLE : View.GONE);
        // Trace: showNoDataRetry shows the button and hides the progress bar; a tap calls
        // showNoDataProgress, which shows the progress bar, hides the button and clears its click
        // listener, and then retryAgain runs. Clearing the listener when retry is null keeps an
        // older retry from firing.
        button.setOnClickListener(retry == null ? null : v -> {
            showNoDataProgress(view);
            retry.retryAgain();
        });
    }
}
