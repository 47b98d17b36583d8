package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.config.config.ConfigManagerTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.NcertDatabaseHelperTest;
import backend.BackendServer;
import maharashtra.state.board.textbooks.R;

/**
 * The start: the app launched as a phone launches it (the launcher activity resolved through the
 * manifest, MyApplication created first, the splash's delay run out), against the backend
 * stand-in. README's start command runs this class and reads the screen it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        stopBackend(server);
    }

    /**
     * Starts the backend stand-in and points the app at it; the run supplies the Remote Config
     * values (the key the config server's calls are signed with).
     */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start();
        // The app finds the config server through this property, so it is set before the app is
        // launched.
        System.setProperty(ConfigManager.CONFIG_HOST_PROPERTY, server.getUrl());
        NcertDatabaseHelperTest.reset(ConfigManager.class); // a new app, a new process
        NcertDatabaseHelperTest.reset(app.feature.AppUpdateManager.class);
        NcertDatabaseHelperTest.reset(app.database.NcertDatabaseHelper.class); // and its own database
        remoteConfigValues("{\"auth_key\":\"start-run-key\"}");
        return server;
    }

    /** Hands the Remote Config stand-in these values (JSON) as the run's values file. */
    public static void remoteConfigValues(String json) throws java.io.IOException {
        // Each call writes a new temp file, deleted when the JVM exits, and the property then
        // points at the newest one.
        File values = File.createTempFile("remote-config", ".json");
        values.deleteOnExit();
        Files.write(values.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY, values.getPath());
    }

    public static void stopBackend(BackendServer server) {
        // Both properties are cleared, so the next test starts without this server's URL or these
        // values.
        server.stop();
        System.clearProperty(ConfigManager.CONFIG_HOST_PROPERTY);
        System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY);
    }

    /** Launches the app from the launcher and returns the screen the splash moves on to. */
    public static Activity launch() throws Exception {
        Activity splash = start(launcherIntent());
        // Waits on the main thread until MyApplication reports the config ready, and only then
        // takes the screen the splash started.
        ConfigManagerTest.awaitMain(MyApplication::isConfigReady);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash moved on to no screen", next);
        return start(next);
    }

    /** The launcher's intent for the app, installed as on a phone. */
    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // An installed app is signed; the host's package record has no signature of its own.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        // A phone creates the manifest's content providers with the process; the host does not.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // The LAUNCHER category plus the package limits resolution to this app's own launcher
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // With no launcher activity, info is null and the next line throws NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        return launcher.setClassName(app, info.activityInfo.name);
    }

    /** Starts the screen an intent names, as the system does, and lets its data arrive. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component. If the caller's T differs, the caller's
        // assignment throws ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper for two seconds, letting replies from other threads arrive. */
    public static void idle() throws Exception {
        // Twenty rounds give 2 s of main-looper time. The 20 ms real sleep each round, 400 ms in
        // all, lets other threads post their replies.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits (10 s at most) until the screen shows the text; returns what the screen shows. */
    public static String awaitText(Activity activity, String text) throws Exception {
        try {
            // awaitMain signals a timeout with AssertionError.
            ConfigManagerTest.awaitMain(() -> describe(activity).contains(text));
        } catch (AssertionError timedOut) {
            // the caller's assertion on the returned screen tells what is missing
        }
        return describe(activity);
    }

    /** What the screen shows: its activity, toolbar title and visible texts. */
    public static String describe(Activity activity) {
        // The support action bar's title is preferred when there is one, because it is what the
        // toolbar shows.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return "activity: " + activity.getClass().getName() + "\ntitle: " + title + "\ntexts: " + texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, whether INVISIBLE or GONE. Empty texts are
        // skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void launcherReachesHomeDashboardWithTiles() throws Exception {
        Activity home = launch();
        String screen = describe(home);
        System.out.println(screen);

        assertEquals(HomeDashboard.class, home.getClass());
        assertEquals("Home", ((AppCompatActivity) home).getSupportActionBar().getTitle());
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // The bottom bar shows five tabs, with Home selected.
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertNotNull(drawer.getMenu().findItem(R.id.nav_downloaded_books));
        for (String label : new String[]{"Home", "R Book", "Solution", "Updates", "Board Result",
                "Marathi( मराठी ) Medium", "English Medium", "Syllabus"}) {
            assertTrue(label + " not shown", screen.contains(label));
        }
    }

    @Test
    public void rotatedSplashKeepsOneConnectivityReceiver() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        long before = connectivityReceivers();
        splash.recreate(); // a rotation destroys the screen without finish()
        // A second registration without an unregister would raise the count.
        assertEquals(before, connectivityReceivers());
    }

    private static long connectivityReceivers() {
        // Only receivers whose filter has CONNECTIVITY_ACTION are counted.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count();
    }
}
