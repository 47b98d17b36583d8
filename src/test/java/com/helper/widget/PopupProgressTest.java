/*
 * Checks PopupProgress message handling on a real AlertDialog. A message set before show() is
 * applied when the dialog appears, and updates while it is showing reach the same TextView. With
 * no message given at all, the layout's please-wait string stays.
 */
package com.helper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import maharashtra.state.board.textbooks.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupProgressTest {

    @Test
    public void messageIsAppliedOnShowAndUpdatedWhileShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupProgress progress = PopupProgress.newInstance(activity, "Loading");
        // Set before show(), so the test checks that the pending message is applied when the
        // dialog is built.
        progress.updateMessage("Preparing link");
        AlertDialog dialog = progress.show();
        TextView message = dialog.findViewById(R.id.helper_tv_message);
        assertTrue(dialog.isShowing());
        assertEquals("Preparing link", message.getText().toString());
        // After show(), the update must change the already displayed TextView directly.
        progress.updateMessage("Almost done");
        assertEquals("Almost done", message.getText().toString());
    }

    @Test
    public void withoutMessageTheLayoutTextStays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No message is ever passed here, so the text comes only from the layout resource.
        AlertDialog dialog = PopupProgress.newInstance(activity).show(true);
        TextView message = dialog.findViewById(R.id.helper_tv_message);
        assertEquals(activity.getString(R.string.helper_please_wait), message.getText().toString());
    }
}
