/*
 * Checks FieldValidation on plain EditText views created on a Robolectric activity: the mobile
 * number rule, name and empty checks, and when an error message is set on the field.
 */
package com.login.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FieldValidationTest {

    /**
     * JUnit creates a new test instance per test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a detached EditText that holds the given text, enough for the validators to read it
     * and set an error.
     */
    private EditText field(String text) {
        EditText editText = new EditText(activity);
        editText.setText(text);
        return editText;
    }

    @Test
    public void mobileNumberIsTenDigitsStartingSixToNine() {
        assertTrue(FieldValidation.isMobileNumber(activity, field("9876543210"), true));
        // The rejected cases are: empty, nine digits, eleven digits, a leading 5, and letters
        // inside the number.
        for (String wrong : new String[]{"", "987654321", "98765432101", "5876543210", "98765abc10"}) {
            EditText editText = field(wrong);
            assertFalse(wrong, FieldValidation.isMobileNumber(activity, editText, true));
            assertEquals("Invalid Mobile Number", editText.getError().toString());
        }
        // With the last argument false, an invalid number returns false without setting an error
        // on the field.
        EditText quiet = field("123");
        assertFalse(FieldValidation.isMobileNumber(activity, quiet, false));
        assertNull(quiet.getError());
    }

    @Test
    public void nameNeedsLettersAndEmptyFieldShowsItsMessage() {
        assertTrue(FieldValidation.isName(activity, field("Asha Patil"), true));
        assertFalse(FieldValidation.isName(activity, field("A1"), true));
        // A field holding only spaces counts as empty: isEmpty returns true and sets the supplied
        // message as the error.
        EditText empty = field("  ");
        assertTrue(FieldValidation.isEmpty(activity, empty, "Invalid Name"));
        assertEquals("Invalid Name", empty.getError().toString());
        assertFalse(FieldValidation.isEmpty(activity, field("x"), "Invalid Name"));
    }
}
