/*
 * Starts SectionClassActivity for a category and checks two paths: sections with no classes each
 * show a "Wrong data" toast and leave the list without an adapter, and openClassItem starts
 * SubjectsActivity carrying the class id and name.
 */
package letest.ncertbooks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import letest.ncertbooks.SubjectsActivity;
import maharashtra.state.board.textbooks.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionClassActivityTest {

    @Test
    public void sectionsAbsentFromHomeListDataToastAndAClassOpensItsSubjects() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionClassActivity.class).putExtra("cat_id", 997);
        // setup() runs the whole start lifecycle, so every section lookup and its toast has
        // happened before the assertions run.
        SectionClassActivity activity = Robolectric.buildActivity(SectionClassActivity.class, intent).setup().get();

        // 997, 6296 and 6828 have no classes in this version's HomeListData: one toast a section
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Wrong data", ShadowToast.getTextOfLatestToast());
        // rv_1 gets no adapter when none of the sections yields a class.
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_1)).getAdapter());

        // This is called directly with a class id and title, as a tapped row would do, so it does
        // not depend on the empty list above.
        activity.openClassItem(980, "Class VI");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectsActivity.class.getName(), next.getComponent().getClassName());
        // The title is carried as "tag_download" and not as "title". The default of 0 makes a
        // missing id extra fail the check.
        assertEquals(980, next.getIntExtra("classid", 0));
        assertEquals("Class VI", next.getStringExtra("tag_download"));
    }
}
