/*
 * Runs the home screen as a user would: bottom tabs, drawer items, result-board links, the theme
 * switch, and the update and review flows driven by remote config, each test against a fresh
 * backend. The helpers tab and tapFirst launch the home screen, pick a bottom tab, click the first
 * list row and return the intent that the click started; each test then checks that intent or
 * builds it into the next screen. tearDown stops the backend and clears the update and review
 * managers that the last test injects, so its fakes do not reach later tests. The update test
 * writes the remote config values file and an install time before launch, because the checks it
 * makes happen as the home screen starts.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norlevan.ui.InAppUpdateManager;
import com.norlevan.utility.ReviewApi;
import com.pelvivik.activity.PDFBookmarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import app.feature.AppFeatureViewIds;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.pref.AppPreferences;
import maharashtra.state.board.textbooks.R;

/** The home screen run as a user runs it: tiles, R Book, drawer, board links, update and review. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Assigned in setUp before each test and released in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
        // The update test replaces these static managers with fakes; setting them to null after
        // every test keeps a fake from serving the next one.
        InAppUpdateManager.setAppUpdateManager(null);
        ReviewApi.setReviewManager(null);
    }

    /**
     * Launches a new home screen on every call and selects the bottom-navigation item; idle then
     * runs queued work so that the tab's list is filled before a row is clicked.
     */
    private static HomeDashboard tab(int itemId) throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        AppStartTest.idle();
        return home;
    }

    /**
     * Clicks row 0 of recycler_view and returns the next started intent, or null when the click
     * started nothing, as the offline check expects.
     */
    private static Intent tapFirst(HomeDashboard home) {
        ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeTileOpensItsClassesWithIdAndTabsFlag() throws Exception {
        Intent classes = tapFirst(tab(R.id.navigation_home));
        assertEquals(ClassesActivity.class.getName(), classes.getComponent().getClassName());
        // The home tile passes the board's language constant as langids and tabs_show true; both
        // defaults in the checks (0, false) make a missing extra fail.
        assertEquals(Constants.MAHARASTRA_MARATHI, classes.getIntExtra("langids", 0));
        assertTrue(classes.getBooleanExtra("tabs_show", false));
        // AppStartTest.start builds the screen for the intent, and describe gives its text, which
        // must hold both the "Old, New" choice and a Class XII row; the text is the assertion
        // message on failure.
        String screen = AppStartTest.describe(AppStartTest.start(classes));
        assertTrue(screen, screen.contains("Old, New") && screen.contains("Class XII"));
    }

    @Test
    public void rBookTabListsSolutionBooksAndOpensTheirClasses() throws Exception {
        HomeDashboard home = tab(R.id.navigation_books);
        // Selecting the books tab also renames the action bar to "R Book".
        assertEquals("R Book", home.getSupportActionBar().getTitle());
        assertTrue(AppStartTest.describe(home).contains(Constants.RDSHARMASOLUTION));
        Intent classes = tapFirst(home);
        // The solution-book row reuses the langids extra, carrying RDSHARMASOLUTIONId instead of a
        // board's id.
        assertEquals(Constants.RDSHARMASOLUTIONId, classes.getIntExtra("langids", 0));
        String screen = AppStartTest.describe(AppStartTest.start(classes));
        assertTrue(screen, screen.contains("Class XII"));
    }

    @Test
    public void drawerBookmarkedPdfsOpensTheBookmarkList() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_bookmark_pdf));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The drawer's intent is built into a real PDFBookmarkActivity so that its title, not just
        // the class name, is checked.
        Activity list = Robolectric.buildActivity(PDFBookmarkActivity.class, intent).setup().get();
        assertEquals("Bookmarked PDFs", list.getTitle().toString());
    }

    @Test
    public void boardLinksOpenTheBrowserOrSayWhenActiveRefreshShareAndOffline() throws Exception {
        HomeDashboard home = tab(R.id.navigation_board_result);
        Intent intent = tapFirst(home);
        // The first board-result row starts ContentActivity; it is built here so that its buttons
        // and menu can be used.
        ContentActivity result = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        AppStartTest.idle();
        result.findViewById(R.id.cvButton1).performClick();
        Intent browser = shadowOf(result).getNextStartedActivity();
        // cvButton1 starts an ACTION_VIEW for its result URL, while cvButton2 starts nothing and
        // only shows the "active when Result Declare" toast.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://result.board.example/ssc", browser.getDataString());
        result.findViewById(R.id.cvButton2).performClick();
        assertEquals("This Link will be active when Result Declare.", ShadowToast.getTextOfLatestToast());

        shadowOf(result).clickMenuItem(R.id.action_share);
        // The share menu action wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
        shadowOf(result).clickMenuItem(R.id.action_refresh);
        AppStartTest.idle();
        // After refresh and idle, the screen text must still name the SSC result.
        assertTrue(AppStartTest.describe(result).contains("Maharashtra SSC Result"));

        // With no active network, the next row tap starts nothing (tapFirst returns null) and a
        // no-connection toast is shown instead.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapFirst(home));
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRateUsMoreAppsAndTheDayNightSwitch() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_rate_us));
        // Rate us opens the market details link built from this app's package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_more_apps));
        // More apps uses a market search link; only the prefix is checked, not the query.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://search?q="));
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home).clickMenuItem(R.id.action_rateUs);
        // The toolbar's rateUs action opens the same details link as the drawer item.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // The day/night control is the drawer item's action view, and it starts unchecked while
        // day mode is on.
        Switch night = (Switch) drawer.getMenu().findItem(R.id.nav_day_night).getActionView();
        assertFalse(night.isChecked());
        night.setChecked(true);
        // Checking the switch turns day mode off in AppPreferences and sets
        // MyApplication.backgroundColor to the value checked next; unchecking turns day mode back
        // on.
        assertFalse(AppPreferences.isDayMode(home));
        assertEquals(0xFF111113, MyApplication.backgroundColor);
        night.setChecked(false);
        assertTrue(AppPreferences.isDayMode(home));
    }

    @Test
    public void newerVersionInRemoteConfigOffersTheUpdateAndTheReviewFollows() throws Exception {
        // The feature key is the package name with dots turned into underscores plus
        // "_appsfeature"; for a package a.b.c the key is a_b_c_appsfeature.
        String key = RuntimeEnvironment.getApplication().getPackageName().replace('.', '_') + "_appsfeature";
        String ui = "{\"title\":\"New version\",\"body\":\"Update now\",\"positive_button\":\"Update\",\"negative_button\":\"Later\"}";
        // The rating block's first two hours, 48 and 72, bound the window that the install time
        // below falls in; the app_update block names version code 2 as latest, the same code the
        // fake Play manager offers.
        String feature = "{\"rating\":{\"ui\":" + ui + ",\"logic\":{\"sessionFirstInstallTime\":48,\"sessionRepeatTime\":72,"
                + "\"sessionDifferenceTime\":24,\"ratingShowOnlyOnce\":true,\"rating_api\":true,\"negativeButtonPressedAndNotShowRating\":true}},"
                + "\"app_update\":{\"ui\":" + ui + ",\"logic\":{\"minimum_version\":1,\"latest_version_code\":2,\"notification_type\":\"dialog\"}}}";
        // The JSON goes to the file named by the FirebaseRemoteConfig.VALUES_FILE_PROPERTY system
        // property, with the feature object under the derived key; it has to be written before the
        // launch below.
        Files.write(Paths.get(System.getProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY)),
                ("{\"auth_key\":\"start-run-key\",\"" + key + "\":" + feature + "}").getBytes(StandardCharsets.UTF_8));
        FakeAppUpdateManager play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // The fake Play update manager reports version code 2 as available and is injected, so the
        // update check at launch asks it.
        play.setUpdateAvailable(2);
        InAppUpdateManager.setAppUpdateManager(play);
        List<Activity> reviewed = new ArrayList<>();
        // The review manager is a FakeReviewManager subclass that records each activity the review
        // flow is launched on, so the test can count launches.
        ReviewApi.setReviewManager(new FakeReviewManager(RuntimeEnvironment.getApplication()) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                reviewed.add(activity);
                return super.launchReviewFlow(activity, info);
            }
        });

        // installed 50 hours ago: inside the rate card's first window (48 to 72 hours)
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("init_date", new java.text.SimpleDateFormat("yyyyMMddHH", java.util.Locale.US).format(System.currentTimeMillis() - 50 * 3600_000L)).commit();

        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        // Launch alone brings up the Play confirmation dialog and launches the review flow exactly
        // once.
        assertTrue(play.isConfirmationDialogVisible());
        assertEquals(1, reviewed.size());
        android.widget.RelativeLayout card = home.findViewById(R.id.rateUsCard);
        // The rate card takes its title from the ui JSON's title, "New version", shown in the view
        // with AppFeatureViewIds.titleId.
        assertEquals("New version", ((TextView) card.findViewById(AppFeatureViewIds.titleId)).getText().toString());
        // The card's positive button opens the Play Store web page for this package and then
        // clears the card's children.
        card.findViewById(AppFeatureViewIds.positiveId).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(0, card.getChildCount());
        MenuItem update = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_update);
        assertTrue(update.isVisible());
        ((ShadowViewRootImpl) Shadow.extract(home.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        home.onNavigationItemSelected(update);
        // Selecting nav_update shows a dialog built from the same ui JSON; its positive button
        // opens the Play Store page again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(AppFeatureViewIds.versionTitleId)).getText().toString());
        dialog.findViewById(AppFeatureViewIds.positiveId).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
