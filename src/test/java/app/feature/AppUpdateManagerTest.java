/*
 * Tests AppUpdateManager's use of Remote Config values and Play Core's testing
 * FakeAppUpdateManager. The version decision is checked as force, optional or none, the rate card
 * is checked against hour windows measured from dates in the activity's preferences, and the
 * version answer is checked to reach a screen that was made again. supply writes the whole feature
 * JSON as the Remote Config default under one key. manager registers the lifecycle observer and
 * builds a live activity. Every fetchConfig is followed by idling the main looper so the queued
 * callbacks run before the asserts.
 */
package app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.helper.application.ActivityLifecycleObserver;
import com.norlevan.ui.InAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The version decision (force / optional / none) and the rate card's time windows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateManagerTest {

    /**
     * The Remote Config key the manager reads its feature JSON from.
     */
    private static final String KEY = "maharashtra_state_board_textbooks_appsfeature";

    /** Remote Config values as the run supplies them; the installed version code is 1. */
    private static void supply(int minimumVersion, int latestVersion, long firstInstall, long repeat, long difference) {
        // The JSON has a rating section (card texts, the three hour windows and flags) and an
        // app_update section (dialog texts, minimum_version, latest_version_code and the
        // notification type). Only the numbers come from the arguments.
        String json = "{\"rating\":{\"ui\":{\"title\":\"Enjoying the books?\",\"body\":\"Rate us\","
                + "\"positive_button\":\"Rate\",\"negative_button\":\"Later\"},\"logic\":{\"sessionFirstInstallTime\":"
                + firstInstall + ",\"sessionRepeatTime\":" + repeat + ",\"sessionDifferenceTime\":" + difference
                + ",\"ratingShowOnlyOnce\":true,\"rating_api\":true,\"negativeButtonPressedAndNotShowRating\":true}},"
                + "\"app_update\":{\"ui\":{\"title\":\"New version\",\"body\":\"Update now\",\"positive_button\":\"Update\","
                + "\"negative_button\":\"Skip\"},\"logic\":{\"minimum_version\":" + minimumVersion
                + ",\"latest_version_code\":" + latestVersion + ",\"notification_type\":\"dialog\"}}}";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(KEY, json));
    }

    private static AppUpdateManager manager(List<Boolean> told) {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the observer lets the library see the activity that opens next as the
        // current one.
        ActivityLifecycleObserver.getInstance().register(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback appends isForce on each call. An empty list afterwards means no update was
        // reported.
        return AppUpdateManager.create(activity, 90000028)
                .addVersionCallback((isForce, ui) -> told.add(isForce));
    }

    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    @Test
    public void versionBelowMinimumForcesUpdateBelowLatestOffersItElseNothing() {
        List<Boolean> told = new ArrayList<>();
        AppUpdateManager manager = manager(told);
        Context context = RuntimeEnvironment.getApplication();

        FakeAppUpdateManager play = new FakeAppUpdateManager(context);
        play.setUpdateAvailable(3);
        InAppUpdateManager.setAppUpdateManager(play);
        // Minimum 2 is above the installed 1, so the update is forced: one true is reported and
        // Play's immediate flow opens.
        supply(2, 3, 48, 72, 24);
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), told);
        assertTrue(play.isImmediateFlowVisible());

        play = new FakeAppUpdateManager(context);
        play.setUpdateAvailable(2);
        InAppUpdateManager.setAppUpdateManager(play);
        // Minimum 1 is not above the installed 1, but latest 2 is. The update is optional: false
        // is appended and Play's flexible confirmation dialog opens, not the immediate flow.
        supply(1, 2, 48, 72, 24);
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(true, false), told);
        assertTrue(play.isConfirmationDialogVisible());
        assertFalse(play.isImmediateFlowVisible());

        // Latest 1 equals the installed version, so no callback is made and the count stays at 2,
        // yet the config still counts as loaded.
        supply(1, 1, 48, 72, 24);
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told.size());
        assertTrue(manager.isDataLoaded());
    }

    @Test
    public void rateCardShowsOnlyInsideItsWindows() {
        AppUpdateManager manager = manager(new ArrayList<>());
        // the manager is made once per run, so its activity holds the preferences
        android.content.SharedPreferences prefs = manager.getActivity()
                .getSharedPreferences("maharashtra.state.board.textbooks", Context.MODE_PRIVATE);
        // The container that showRatingUi adds the card to. Its child count tells whether the card
        // was shown.
        RelativeLayout parent = new RelativeLayout(manager.getActivity());
        supply(1, 1, 48, 72, 24);

        // first install: 10 hours is before the 48-hour window, 50 hours inside it
        prefs.edit().putString("init_date", hoursAgo(10)).commit();
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        manager.showRatingUi(parent);
        // 10 hours is inside the 48-hour wait, so no card is added.
        assertEquals(0, parent.getChildCount());

        prefs.edit().putString("init_date", hoursAgo(50)).commit();
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        manager.showRatingUi(parent);
        TextView title = parent.findViewById(AppFeatureViewIds.titleId);
        assertEquals("Enjoying the books?", title.getText().toString());
        // After the first card, first_install_check is false, so later calls follow the session
        // rules of last_date.
        assertFalse(prefs.getBoolean("first_install_check", true));

        // later sessions: 30 hours after the last use is past the 24-hour gap, 80 is past the repeat time
        parent.removeAllViews();
        prefs.edit().putString("last_date", hoursAgo(80)).commit();
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        manager.showRatingUi(parent);
        assertEquals(0, parent.getChildCount());
        // Even when no card is shown, last_date is rewritten to the current hour, so the next gap
        // is measured from now.
        assertEquals(hoursAgo(0), prefs.getString("last_date", null));

        prefs.edit().putString("last_date", hoursAgo(30)).commit();
        manager.fetchConfig();
        shadowOf(Looper.getMainLooper()).idle();
        manager.showRatingUi(parent);
        // 30 hours is past the 24-hour gap and under the 72-hour repeat time, so the card is added
        // again.
        assertEquals(1, parent.getChildCount());

        // a submitted rating stops the card for good
        parent.findViewById(AppFeatureViewIds.positiveId).performClick();
        assertTrue(prefs.getBoolean("rate_done", false));
        // The title view is gone, so the click removed the card as well as storing rate_done.
        assertNull(parent.findViewById(AppFeatureViewIds.titleId));
    }

    /** A screen that is told of an update, as HomeDashboard is. */
    public static class Screen extends Activity implements com.norlevan.interfaces.VersionCallback {
        final List<Boolean> told = new ArrayList<>();
        /**
         * Records each isForce it is told, so the test can check which screen got the answer.
         */
        @Override public void showVersionDialog(Boolean isForce, com.norlevan.utility.UIModel ui) { told.add(isForce); }
    }

    @Test
    public void aScreenMadeAgainBeforeTheAnswerIsToldInsteadOfTheOldOne() {
        ActivityLifecycleObserver.getInstance().register(RuntimeEnvironment.getApplication());
        Screen old = Robolectric.buildActivity(Screen.class).setup().get();
        AppUpdateManager manager = AppUpdateManager.create(old, 90000028).addVersionCallback(old);
        InAppUpdateManager.setAppUpdateManager(new FakeAppUpdateManager(RuntimeEnvironment.getApplication()));
        supply(1, 2, 48, 72, 24);
        Screen again = Robolectric.buildActivity(Screen.class).setup().get();
        manager.fetchConfig();
        AppUpdateManager.create(again, 90000028).addVersionCallback(again); // made again (e.g. turned) before the answer
        // The answer is only delivered here, after the second create has added the new screen. The
        // old screen gets nothing and the new one gets a single false.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), old.told);
        assertEquals(Collections.singletonList(false), again.told);
    }
}
