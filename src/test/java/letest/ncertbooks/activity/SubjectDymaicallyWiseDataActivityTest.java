/*
 * Checks that SubjectDymaicallyWiseDataActivity, when the HomeListData method chosen for its class
 * id cannot be found, shows a "Function Not Found" toast, finishes, and never sets a pager
 * adapter.
 */
package letest.ncertbooks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import maharashtra.state.board.textbooks.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubjectDymaicallyWiseDataActivityTest {

    @Test
    public void classWhoseTabMethodIsAbsentToastsAndCloses() {
        // 387 picks HomeListData.getNcertClassModels_2015_16, which this version doesn't hold
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDymaicallyWiseDataActivity.class)
                .putExtra("classid", 387).putExtra("title", "Class VI").putExtra("tag_download", "Books");
        // Only create() is run, because the tab lookup and the finish both happen in onCreate.
        SubjectDymaicallyWiseDataActivity activity = Robolectric.buildActivity(SubjectDymaicallyWiseDataActivity.class, intent).create().get();

        assertEquals("Function Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The container ViewPager has no adapter, which shows that no tabs were built before the
        // activity finished.
        assertNull(((ViewPager) activity.findViewById(R.id.container)).getAdapter());
    }
}
