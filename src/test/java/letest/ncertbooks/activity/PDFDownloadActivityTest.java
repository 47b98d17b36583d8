/*
 * Checks, under Robolectric with a plain Application, that PDFDownloadActivity shows its download
 * layout when started with a book id and file name, and finishes itself at once when the file name
 * extra is left out.
 */
package letest.ncertbooks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import maharashtra.state.board.textbooks.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFDownloadActivityTest {

    /**
     * setup() takes the activity through its start lifecycle, so its views are laid out and a
     * finish() called during creation already shows in isFinishing().
     */
    private PDFDownloadActivity start(Intent intent) {
        return Robolectric.buildActivity(PDFDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDownloadScreenForABookAndClosesForAMissingOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFDownloadActivity.class)
                .putExtra("bookid", 12).putExtra("imagename", "maths.pdf");
        PDFDownloadActivity activity = start(intent);
        assertFalse(activity.isFinishing());
        // The download section is visible while the progress bar stays GONE, because no download
        // has begun yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_download).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnProgressBar).getVisibility());

        // The book id is the same and only "imagename" is absent, so the finish is tied to that
        // extra.
        Intent noName = new Intent(RuntimeEnvironment.getApplication(), PDFDownloadActivity.class).putExtra("bookid", 12);
        assertTrue(start(noName).isFinishing());
    }
}
