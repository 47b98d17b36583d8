package com.login.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks of the login form's fields; a failed check puts its message on the field.
 */
public class FieldValidation {

    /** Ten digits, the first of them 6 to 9 (an Indian mobile number without its country code). */
    public static boolean isMobileNumber(Activity activity, EditText editText, boolean isShowError) {
        // Trimmed, then the whole string must match: 9876543210 passes; 5876543210 and
        // +919876543210 fail.
        boolean valid = editText.getText().toString().trim().matches("[6-9]\\d{9}");
        if (!valid && isShowError) {
            editText.setError("Invalid Mobile Number");
            // Focus moves to the failing field so its error shows.
            editText.requestFocus();
        }
        return valid;
    }

    /** Letters, spaces and dots, at least two of them letters. */
    public static boolean isName(Activity activity, EditText editText, boolean isShowError) {
        String name = editText.getText().toString().trim();
        // \p{L} takes letters of any script: "A. K" passes with two letters, "A." fails.
        boolean valid = name.matches("[\\p{L} .]+") && name.replaceAll("[^\\p{L}]", "").length() >= 2;
        if (!valid && isShowError) {
            editText.setError("Invalid Name");
            editText.requestFocus();
        }
        return valid;
    }

    /** True when the field is empty, which then shows the message. */
    public static boolean isEmpty(Activity activity, EditText editText, String message) {
        // A field holding only whitespace counts as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(message);
            editText.requestFocus();
            return true;
        }
        return false;
    }
}
