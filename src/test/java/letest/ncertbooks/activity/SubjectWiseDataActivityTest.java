/*
 * Checks that SubjectWiseDataActivity for class 980 finishes during creation without building tabs
 * and without showing any toast.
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
public class SubjectWiseDataActivityTest {

    @Test
    public void closesWithoutTabsWhenHomeListDataHasNoGetClassModels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectWiseDataActivity.class)
                .putExtra("classid", 980).putExtra("title", "Class VI").putExtra("tag_download", "Books");
        // Only create() runs, because the decision to finish is made in onCreate.
        SubjectWiseDataActivity activity = Robolectric.buildActivity(SubjectWiseDataActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertNull(((ViewPager) activity.findViewById(R.id.container)).getAdapter());
        // No toast is shown: this path closes silently, unlike SubjectDymaicallyWiseDataActivity,
        // which toasts "Function Not Found".
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
