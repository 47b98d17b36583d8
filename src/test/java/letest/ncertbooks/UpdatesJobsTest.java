package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import letest.ncertbooks.activity.DailyUpdateFullDesActivity;
import letest.ncertbooks.activity.NcertNewsUpdatesActivity;
import maharashtra.state.board.textbooks.R;

/** The Updates tab (J12): the Latest list with paging, refresh, bookmarks and delete; categories; Article Bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesJobsTest {

    private BackendServer server;
    private final AtomicInteger pageRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
        // Count the daily-update pages the app asks for.
        Map<String, BackendServer.Handler> handlers = field(server, "handlers");
        BackendServer.Handler pages = handlers.get("get-ncrt-daily-updates-v4");
        server.register("get-ncrt-daily-updates-v4", request -> {
            pageRequests.incrementAndGet();
            return pages.handle(request);
        });
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static HomeDashboard openUpdatesTab() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.app_navigation_home);
        AppStartTest.idle();
        return home;
    }

    /** The titles the list holds, in order. */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (Object item : (java.util.List<?>) fieldQuietly(list.getAdapter(), "items")) {
            titles.append(((model.DailyUpdate) item).getTitle()).append('|');
        }
        return titles.toString();
    }

    private static Object fieldQuietly(Object owner, String name) {
        try {
            return field(owner, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its last card, as a user does to see more. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStartTest.idle();
    }

    private static RecyclerView.ViewHolder card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void latestPagesUntilTheServerHasNoMore() throws Exception {
        HomeDashboard home = openUpdatesTab();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(titles(list), titles(list).startsWith("SSC marksheets|HSC revaluation|"));

        scrollToEnd(list);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(13, list.getAdapter().getItemCount()); // the last page is short: no more
        assertTrue(titles(list).endsWith("Class 12 practical exams|"));
        int requests = pageRequests.get();
        scrollToEnd(list);
        assertEquals(requests, pageRequests.get());
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshShowsANewUpdate() throws Exception {
        HomeDashboard home = openUpdatesTab();
        JsonObject data = field(server, "data");
        JsonObject update = new JsonObject();
        update.addProperty("id", 9200);
        update.addProperty("category_id", 27066);
        update.addProperty("title", "HSC supplementary result");
        update.addProperty("description", "<p>Out now.</p>");
        update.addProperty("updated_at", "2024-07-01 10:00:00");
        data.getAsJsonArray("contents").add(update);

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        field(refresh, "mListener");
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        AppStartTest.idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertTrue(titles(list), titles(list).startsWith("HSC supplementary result|SSC marksheets|"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void bookmarkedUpdateShowsUnderArticleBookmarks() throws Exception {
        HomeDashboard home = openUpdatesTab();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        card(list, 1).itemView.findViewById(R.id.iv_update_bookmark).performClick();
        AppStartTest.idle();

        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_bookmark));
        Intent bookmarks = shadowOf(home).getNextStartedActivity();
        assertEquals(NcertNewsUpdatesActivity.class.getName(), bookmarks.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, bookmarks).setup().get();
        AppStartTest.idle();
        RecyclerView saved = screen.findViewById(R.id.recycler_view);
        assertEquals("HSC revaluation|", titles(saved));
    }

    @Test
    public void deleteAsksThenRemovesTheUpdate() throws Exception {
        HomeDashboard home = openUpdatesTab();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        card(list, 0).itemView.findViewById(R.id.iv_update_delete).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(5, list.getAdapter().getItemCount());

        card(list, 0).itemView.findViewById(R.id.iv_update_delete).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.idle();
        assertTrue(titles(list), titles(list).startsWith("HSC revaluation|"));

        // Gone for good: a new start lists it no more.
        home.finish();
        RecyclerView again = openUpdatesTab().findViewById(R.id.recycler_view);
        assertFalse(titles(again), titles(again).contains("SSC marksheets"));
    }

    @Test
    public void categoryTileOpensThatCategorysUpdates() throws Exception {
        HomeDashboard home = openUpdatesTab();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        AppStartTest.idle();
        RecyclerView tiles = home.findViewById(R.id.ncert_cat_recycler_view);
        card(tiles, 2).itemView.performClick(); // Class 10
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NcertNewsUpdatesActivity.class.getName(), intent.getComponent().getClassName());

        NcertNewsUpdatesActivity screen = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, intent).setup().get();
        AppStartTest.idle();
        assertEquals("Class 10", screen.getSupportActionBar().getTitle());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals("SSC marksheets|SSC supplementary exams|SSC result date|SSC hall tickets|SSC timetable announced|", titles(list));

        card(list, 0).itemView.findViewById(R.id.cardview1).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(9112, article.getIntExtra("id", 0));
    }
}
