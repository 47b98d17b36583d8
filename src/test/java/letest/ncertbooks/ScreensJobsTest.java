package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import letest.ncertbooks.activity.NcertNewsUpdatesActivity;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;
import maharashtra.state.board.textbooks.R;

/** The app's list screens: Solution tab (J4), class grid (J5), sub-categories (J6), subjects (J7), updates (J12). */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    private BackendServer server;
    private HomeDashboard home;

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
        home = (HomeDashboard) AppStartTest.launch();
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
    }

    private static <T extends Activity> String show(Class<T> type, Intent intent, String expected) throws Exception {
        return AppStartTest.awaitText(Robolectric.buildActivity(type, intent).setup().get(), expected);
    }

    @Test
    public void solutionTabOpensTheSolutionClassGrid() throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_solution);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HomeListData.SOLUTION_ID, intent.getIntExtra("langids", 0));
        assertEquals("Solution", intent.getStringExtra("tag_download"));
        String screen = show(ClassesActivity.class, intent, "title: Solution");
        assertTrue(screen, screen.contains("title: Solution"));
    }

    @Test
    public void regionalMediumGridHasOldAndServerTabs() throws Exception {
        Intent intent = new Intent(home, ClassesActivity.class).putExtra("langids", 1951)
                .putExtra("title", "English Medium").putExtra("tag_download", "English Medium").putExtra("tabs_show", true);
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class, intent).setup().get();
        AppStartTest.idle();
        ViewPager pager = classes.findViewById(R.id.container);
        assertEquals("Old", pager.getAdapter().getPageTitle(0));
        assertEquals("New", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        String screen = AppStartTest.awaitText(classes, "Class X");
        assertTrue(screen, screen.contains("Class X"));
    }

    @Test
    public void subCategoryAndSubjectScreensListTheServerTree() throws Exception {
        String subCategories = show(SubCatActivity.class, new Intent(home, SubCatActivity.class)
                .putExtra("cat_id", 30375).putExtra("title", "English Medium (new)")
                .putExtra("tag_download", "English").putExtra("host_type", "translater_host"), "Class XII");
        assertTrue(subCategories, subCategories.contains("Class XII"));

        String subjects = show(SubjectsActivity.class, new Intent(home, SubjectsActivity.class)
                .putExtra("classid", 6224).putExtra("title", "Class X").putExtra("tag_download", "English->Class X"), "Science and Technology");
        assertTrue(subjects, subjects.contains("title: Class X"));
        assertTrue(subjects, subjects.contains("Science and Technology"));
    }

    @Test
    public void updatesScreenListsTheDailyUpdates() throws Exception {
        SupportUtil.openUpdatesActivity(home, SupportUtil.getDailyUpdateIds(), "Updates", 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        String screen = show(NcertNewsUpdatesActivity.class, intent, "SSC marksheets");
        assertTrue(screen, screen.contains("title: Updates"));
        assertTrue(screen, screen.contains("SSC marksheets"));
    }
}
