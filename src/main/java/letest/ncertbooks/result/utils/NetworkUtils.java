/*
 * Connectivity check plus two ways of telling the user about it: an alert dialog with a
 * caller-supplied message, and a toast with the fixed no-internet text from AppConstant. Each
 * method is static and stateless and needs the caller's Context.
 */
package letest.ncertbooks.result.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import letest.ncertbooks.result.constant.AppConstant;
import maharashtra.state.board.textbooks.R;

public class NetworkUtils {

    private static String TAG = NetworkUtils.class.getSimpleName();

    /**
     * This function checks that whether network is available or not
     *
     * @param context context of Activity
     * @return network connected or not.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Returns false when there is no active network at all, and also when one exists but is
        // not yet connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());


    }


    /**
     * The dialog uses R.style.DialogTheme; its single button is labelled OK and does nothing
     * beyond the dismissal that AlertDialog performs on any button press.
     */
    public static void showPopUp(final Context context, String message) {
        new AlertDialog.Builder(context, R.style.DialogTheme)
                .setTitle("Alert")
                .setMessage(message)

                .setNegativeButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            // Left empty on purpose in effect, since the dialog closes by itself
                            // when the button is pressed.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, AppConstant.NO_INTERNET_CONNECTION,
                Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }
}
