package com.helper.util;

import android.util.Log;

/**
 * The helper library's log.
 */
public class Logger {

    public static final String TAG = "Helper";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * An integration error of a library: which library, and what is missing.
     */
    public static void logIntegration(String tag, String message) {
        Log.e(TAG, tag + " integration error: " + message);
    }

    /**
     * Message, action and caller place go on separate lines of one log entry.
     */
    public static void logIntegration(String tag, String message, String action, String classPath) {
        Log.e(TAG, tag + " integration error: " + message + "\n" + action + "\nat " + classPath);
    }

    /**
     * The caller's place (class.method(file:line)), from Thread.currentThread().getStackTrace()
     * taken in it: skips getStackTrace's own frame.
     */
    public static String getClassPath(StackTraceElement[] stackTrace) {
        // With fewer than two frames there is no caller frame to name.
        if (stackTrace == null || stackTrace.length < 2) {
            return "";
        }
        // Gives, for example, MainActivity.onCreate(MainActivity.java:42).
        StackTraceElement element = stackTrace[1];
        return element.getClassName() + "." + element.getMethodName()
                + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
