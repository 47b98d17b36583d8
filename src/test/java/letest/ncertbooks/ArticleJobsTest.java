/*
 * Tests the article screens against the local backend after a full launch, so the config that
 * loads at startup is in place. An important-info article is loaded from the server, then opened
 * again after the server stops, so the second screen must read its stored copy. A daily update is
 * checked for its WebView HTML, collapsing-toolbar title, date and the text its share action
 * sends.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.config.config.ConfigManagerTest;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import letest.ncertbooks.activity.DailyUpdateFullDesActivity;
import maharashtra.state.board.textbooks.R;

/** Article screens: an important-info article and a daily update, fetched and stored. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
        // The returned screen is not needed; launch runs for its startup effects.
        AppStartTest.launch(); // the config loads as the app starts
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
    }

    /** The HTML the article's WebView shows, once it has some. */
    private static String shownHtml(android.app.Activity activity) throws Exception {
        // Waits on the main looper until the WebView has received loadDataWithBaseURL and fails
        // the test if none arrives in time; it returns that HTML.
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.tv_full_des));
        ConfigManagerTest.awaitMain(() -> webView.getLastLoadDataWithBaseURL() != null);
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void importantInfoComesFromTheServerThenFromTheDatabase() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportantInfoDesActivity.class)
                .putExtra("id", 9001).putExtra("title", "Exam timetable");
        ImportantInfoDesActivity first = Robolectric.buildActivity(ImportantInfoDesActivity.class, intent).setup().get();
        // The toolbar title comes from the intent extra, so it is set before any fetch completes.
        assertEquals("Exam timetable", first.getSupportActionBar().getTitle());
        assertTrue(shownHtml(first).contains("The board exams begin in March."));

        // With the server stopped, the second screen can only get its text from what the first one
        // stored.
        server.stop(); // stored now: shown with no server
        ImportantInfoDesActivity again = Robolectric.buildActivity(ImportantInfoDesActivity.class, intent).setup().get();
        assertTrue(shownHtml(again).contains("The board exams begin in March."));
    }

    @Test
    public void dailyUpdateArticleShowsTitleDateAndText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyUpdateFullDesActivity.class)
                .putExtra("id", 5001).putExtra("cat_id", 27066);
        DailyUpdateFullDesActivity article = Robolectric.buildActivity(DailyUpdateFullDesActivity.class, intent).setup().get();
        assertTrue(shownHtml(article).contains("Practical exams start on 10 February."));
        assertEquals("Class 12 practical exams",
                ((CollapsingToolbarLayout) article.findViewById(R.id.collapsing_toolbar)).getTitle());
        // The article's date must appear on the screen in the form "02 Feb 2024".
        assertTrue(AppStartTest.describe(article).contains("02 Feb 2024"));

        // Share: the article goes out as a dynamic link to its page.
        article.findViewById(R.id.fb_share).performClick();
        // The share click starts its activity asynchronously, so the test waits for it; the
        // chooser carries the real share intent in EXTRA_INTENT, whose text must hold the title
        // and the id 5001.
        ConfigManagerTest.awaitMain(() -> shadowOf(article).peekNextStartedActivity() != null);
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Class 12 practical exams") && text.contains("5001"));
    }
}
