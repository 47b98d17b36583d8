/*
 * Robolectric tests that launch the app against the local backend, open an important-info article
 * and check its ad slots. One test writes Remote Config ad unit ids into the values file and the
 * other keeps only the auth key. The ads shared preferences are cleared before and after each test
 * so that stored ad state cannot carry over. The backend and its system properties are started in
 * setUp and cleared in tearDown.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.midanix.AdsManager;
import com.midanix.util.AdsPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;
import maharashtra.state.board.textbooks.R;

/** The app's screens with the ads that Remote Config's unit ids turn on, and with none. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AdsPreferences.getDefaultSharedPref(RuntimeEnvironment.getApplication()).edit().clear().commit();
        server = AppStartTest.startBackend();
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
        AdsPreferences.getDefaultSharedPref(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * Opens article 9001 with its title, then idles so that the fetch and ad replies reach the
     * main looper.
     */
    private static ImportantInfoDesActivity openArticle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportantInfoDesActivity.class)
                .putExtra("id", 9001).putExtra("title", "Exam timetable");
        ImportantInfoDesActivity article = Robolectric.buildActivity(ImportantInfoDesActivity.class, intent).setup().get();
        AppStartTest.idle();
        return article;
    }

    @Test
    public void bannerNativeAndBackInterstitialWithRemoteIds() throws Exception {
        // The Remote Config keys carry the package name with dots turned into underscores; for
        // example, a package "a.b.c" gives the key "a_b_c_banner_id".
        String prefix = RuntimeEnvironment.getApplication().getPackageName().replace('.', '_') + "_";
        // Overwrites the values file that startBackend created, keeping the auth key; this must
        // happen before launch so the app reads the ids as it starts.
        Files.write(Paths.get(System.getProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY)), ("{\"auth_key\":\"start-run-key\","
                + "\"" + prefix + "banner_id\":\"unit/banner\",\"" + prefix + "interstitial_id\":\"unit/inter\","
                + "\"" + prefix + "naitve_id\":\"unit/native\"}").getBytes(StandardCharsets.UTF_8));
        AppStartTest.launch();

        ImportantInfoDesActivity article = openArticle();
        String screen = AppStartTest.describe(article);
        assertTrue(((ViewGroup) article.findViewById(R.id.adViewtop)).getChildAt(0) instanceof AdView);
        // The ordered list must appear as one substring: two "Ad" labels and the native unit id
        // come before the article title.
        assertTrue(screen, screen.contains("texts: [Ad, Ad, unit/native, Open, Exam timetable]"));

        article.onBackPressed();
        AppStartTest.idle();
        assertTrue(article.isFinishing());
        // After the back press the counter is expected to be back at 0, and an
        // onAdDismissedFullScreenContent line must be logged under the tag AdsTest.
        assertEquals(0, AdsManager.getInstance().getCounter());
        assertTrue(ShadowLog.getLogsForTag("AdsTest").stream().anyMatch(l -> l.msg.contains("onAdDismissedFullScreenContent")));
    }

    @Test
    public void screensWorkWithoutAdIds() throws Exception {
        AppStartTest.launch();
        ImportantInfoDesActivity article = openArticle();
        // With no unit ids the top ad container stays empty and the article title is the only
        // visible text.
        assertEquals(0, ((ViewGroup) article.findViewById(R.id.adViewtop)).getChildCount());
        assertTrue(AppStartTest.describe(article).contains("texts: [Exam timetable]"));

        article.onBackPressed();
        AppStartTest.idle();
        assertTrue(article.isFinishing());
    }
}
