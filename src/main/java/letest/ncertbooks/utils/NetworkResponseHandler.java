/*
 * Shows a toast for a failed call and a dialog offering to repeat it, each skipped when the screen
 * is missing or closing. A connection error gets a fixed message in place of the one passed in.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.helper.callback.NetworkListener;

/**
 * Tells the user how a content call ended: a failure shows its message, and a retryable failure
 * offers to repeat the call.
 */
public class NetworkResponseHandler {

    public static void handleResponse(Activity activity, boolean isSuccess, String message, boolean isConnectionError) {
        // Nothing is shown for a success, or for a missing or closing screen.
        if (isSuccess || activity == null || activity.isFinishing()) {
            return;
        }
        String text = isConnectionError ? "No internet connection" : message;
        // A non-connection failure with an empty or null message shows nothing.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void handleRetry(Activity activity, NetworkListener.Retry retry) {
        if (retry == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Cancel only closes the dialog; Retry calls retryAgain on the caller's object.
        new AlertDialog.Builder(activity)
                .setMessage("Could not load. Check the connection and try again.")
                .setPositiveButton("Retry", (dialog, which) -> retry.retryAgain())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
