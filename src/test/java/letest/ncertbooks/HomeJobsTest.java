/*
 * Drives the home screen's push, bell and drawer paths under Robolectric, each test against a
 * fresh backend that setUp starts and tearDown stops. One test delivers a push through OneSignal
 * and reads the bell badge. It then redelivers the push and opens the bell's screen. Finally it
 * taps the push and follows a rebuilt home screen to the article that screen starts. Another
 * delivers a push marked not to show and checks that only its board host is kept. The third picks
 * drawer items, reveals the update entry through showVersionDialog, and presses back twice.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OSNotification;
import com.pelvivik.activity.PDFBookmarkActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.BackendServer;
import letest.ncertbooks.activity.DailyUpdateFullDesActivity;
import letest.ncertbooks.activity.NotificationActivity;
import letest.ncertbooks.result.BrowserActivity;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import maharashtra.state.board.textbooks.R;

/** The home screen's jobs: pushes and the bell, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set anew in setUp before each test and handed to AppStartTest.stopBackend in tearDown, so no
     * test reuses another's backend.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
    }

    @Test
    public void pushIsStoredCountedOnTheBellAndTapOpensItsArticle() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        // Type 2 with id 5001 is the payload that the later tap routes to the article screen,
        // where the same 5001 comes back as the int extra "id".
        JSONObject data = new JSONObject().put("type", 2).put("id", 5001).put("body", "Practicals from 10 Feb");
        OSNotification push = new OSNotification("uuid-1", "Class 12 practical exams", "Practicals", data);
        // For a push that is to be shown, deliverNotification returns the push itself; the
        // silent-push test below gets null instead.
        assertEquals(push, OneSignal.deliverNotification(push));
        AppStartTest.idle();
        TextView badge = home.findViewById(R.id.tv_notification_badge_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One stored push gives the text "1"; the same badge goes GONE at the end, once the push
        // has been opened.
        assertEquals("1", badge.getText().toString());

        // The same push again is stored once.
        OneSignal.deliverNotification(push);
        AppStartTest.idle();
        // The badge still reads "1" after the second delivery and idle, which is what shows that
        // the repeat was not counted twice.
        assertEquals("1", badge.getText().toString());

        home.findViewById(R.id.action_notification).performClick();
        // This start is read from the activity's shadow; the push tap below starts from the
        // application context, so its intent is read from the application's shadow instead.
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A tap on the push starts the app with its data; the home screen opens the article.
        OneSignal.openNotification(push);
        Intent started = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        // The intent from the tap is retargeted to HomeDashboard with setClass and built into a
        // second home activity; setup() runs its lifecycle, and during it that activity starts the
        // article.
        Activity next = Robolectric.buildActivity(HomeDashboard.class, started.setClass(home, HomeDashboard.class)).setup().get();
        Intent article = shadowOf(next).getNextStartedActivity();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), article.getComponent().getClassName());
        // The article gets the push data's id, 5001, as an int extra; 0 would mean the extra was
        // missing.
        assertEquals(5001, article.getIntExtra("id", 0));
        AppStartTest.idle();
        // The badge checked here belongs to the first home screen, so opening the push from the
        // second one clears the count that both read.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void silentPushOnlySavesTheBoardHost() throws Exception {
        AppStartTest.launch();
        JSONObject data = new JSONObject().put("is_show", "0").put("board_host", "http://127.0.0.1:9/");
        // Data with is_show "0" makes deliverNotification return null, so nothing is displayed for
        // this push.
        assertNull(OneSignal.deliverNotification(new OSNotification("uuid-2", "", "", data)));
        // The board_host value from the push data is saved under the same key in SharedPrefUtil.
        assertEquals("http://127.0.0.1:9/", SharedPrefUtil.getString("board_host"));
    }

    @Test
    public void drawerOpensPrivacyPolicyAndDownloadsShowsUpdateAndBackTwiceExits() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Drawer items are driven by calling onNavigationItemSelected with the menu item, without
        // opening the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.privacy_policy));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Only the suffix of webUrl is asserted, so the base in front of /privacy-policy is left
        // unchecked.
        assertTrue(browser.getStringExtra("webUrl").endsWith("/privacy-policy"));

        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_downloaded_books));
        Intent downloaded = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFBookmarkActivity.class.getName(), downloaded.getComponent().getClassName());
        // The check uses false as its default, so a missing is_show_downloaded_list extra fails
        // just as a false one does.
        assertTrue(downloaded.getBooleanExtra("is_show_downloaded_list", false));

        // A newer version found by the version check shows the drawer's update entry.
        assertFalse(drawer.getMenu().findItem(R.id.nav_update).isVisible());
        // Calling showVersionDialog with false and null is enough to make the hidden nav_update
        // item visible.
        home.showVersionDialog(false, null);
        assertTrue(drawer.getMenu().findItem(R.id.nav_update).isVisible());

        home.onBackPressed();
        // The first back press leaves the activity running; only the second one in a row finishes
        // it.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
