package letest.ncertbooks.utils;

import android.util.Log;

/**
 * The app's own log calls, tagged by the caller.
 */
public class Logger {

    public static void e(String tag, String message) {
        // Joining with "" turns a null message into "null", since Log rejects a null message.
        Log.e(tag, "" + message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, "" + message);
    }
}
