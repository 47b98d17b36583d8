/*
 * Drives the app from the home screen the way a user would, tapping views found by their text and
 * starting each intent the previous screen started. Before launch, each test points the app's base
 * URL at a fresh backend. Some tests stop the server midway, and then a screen must show stored
 * SQLite data or a Retry. The helpers next, click and texts are static and package-visible, while
 * find is private; levels reads the navigation levels that LastStats recorded.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.config.config.ConfigManagerTest;
import com.config.statistics.LastStats;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.helper.task.TaskRunner;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.util.PDFFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import e3.StatisticsLevel;
import letest.ncertbooks.utils.pref.AppPreferences;
import maharashtra.state.board.textbooks.R;

/**
 * Browsing, run as a user runs it from the home screen against the backend stand-in: class grids,
 * sub-categories, subjects, books, a book's PDF, an important-info
 * article from a book list and the navigation levels they record.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private BackendServer server;
    private HomeDashboard home;

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
        // The URL is set before launch so the screens launched later fetch their content from this
        // backend.
        AppPreferences.setBaseUrl(RuntimeEnvironment.getApplication(), server.getUrl());
        home = (HomeDashboard) AppStartTest.launch();
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
    }

    /** The screen the activity started last. */
    static Intent next(Activity activity) throws Exception {
        // peek leaves the intent queued, and get then removes it, so successive calls return
        // successive started screens.
        ConfigManagerTest.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the first shown view with that text (or its nearest clickable parent). */
    static void click(View root, String text) throws Exception {
        // find returns the first match in depth-first pre-order among visible views.
        View view = find(root, text);
        assertNotNull(text + " not shown: " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        AppStartTest.idle();
    }

    static void click(Activity activity, String text) throws Exception {
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * A view that is not VISIBLE hides its whole subtree; the match is exact and case-sensitive,
     * and contentEquals also compares styled text.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown texts under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Returns the ids of the recorded statistics levels in their stored order.
     */
    private static List<Integer> levels() {
        List<Integer> ids = new ArrayList<>();
        for (StatisticsLevel level : LastStats.getLastStats(RuntimeEnvironment.getApplication()).getLevels()) ids.add(level.getId());
        return ids;
    }

    @Test
    public void solutionTabAndHomeTileOpenClassGridsWhoseServerTabLeadsToSubjects() throws Exception {
        ConfigManager.getInstance().setEnableStatistics(true); // a flavour with statistics on
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_solution);
        ClassesActivity solution = AppStartTest.start(next(home));
        assertEquals("Solution", solution.getSupportActionBar().getTitle());
        assertTrue(texts(solution).contains("Class X"));
        click(solution, "Class X");
        Intent solutionSubjects = next(solution);
        assertEquals(SubjectsActivity.class.getName(), solutionSubjects.getComponent().getClassName());
        // The download tag joins the path of labels with "->".
        assertEquals("Solution->Class X", solutionSubjects.getStringExtra("tag_download"));
        assertTrue(texts(AppStartTest.start(solutionSubjects)).contains("Algebra Solutions"));

        navigation.setSelectedItemId(R.id.navigation_home);
        AppStartTest.idle();
        click(home, "English Medium");
        ClassesActivity english = AppStartTest.start(next(home));
        // Opening English Medium records one level; starting its subjects screen later appends
        // 6224, giving [1951, 6224].
        assertEquals(Arrays.asList(1951), levels());
        // The "New" tab: app.fragments.ClassesFragment with the server's classes of the mapped id.
        ((ViewPager) english.findViewById(R.id.container)).setCurrentItem(1);
        AppStartTest.idle();
        // This relies on the fragment manager listing the pager's fragments in page order, so
        // index 1 is the page just selected.
        Fragment dynamic = english.getSupportFragmentManager().getFragments().get(1);
        assertEquals(app.fragments.ClassesFragment.class, dynamic.getClass());
        List<String> shown = texts(dynamic.requireView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Class I", "Class X", "Class XII")));
        click(dynamic.requireView(), "Class X");
        Intent subjects = next(english);
        assertEquals(SubjectsActivity.class.getName(), subjects.getComponent().getClassName());
        // 6224 is the id that the server's "Class X" carries in that tab.
        assertEquals(6224, subjects.getIntExtra("classid", 0));
        assertEquals("English Medium->Class X", subjects.getStringExtra("tag_download"));
        AppStartTest.start(subjects);
        assertEquals(Arrays.asList(1951, 6224), levels());
    }

    @Test
    public void subjectsSearchOnlyDownloadedBooksAndABookPdf() throws Exception {
        Intent intent = new Intent(home, SubjectsActivity.class).putExtra("classid", 6224)
                .putExtra("title", "Class X").putExtra("tag_download", "English Medium->Class X");
        SubjectsActivity subjects = AppStartTest.start(intent);
        assertEquals("Class X", subjects.getSupportActionBar().getTitle());
        List<String> shown = texts(subjects);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Science and Technology", "History and Political Science", "Mathematics")));

        // The menu is read from the support action bar's Toolbar through appcompat's action_bar
        // id.
        Menu menu = ((Toolbar) subjects.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.app_bar_search).getActionView();
        // The query "MATH" must still find "Mathematics", so the filter ignores case; passing
        // false applies it without submitting.
        search.setQuery("MATH", false);
        AppStartTest.idle();
        assertTrue(texts(subjects).contains("Mathematics"));
        assertNull(find(subjects.getWindow().getDecorView(), "Science and Technology"));
        click(subjects, "Mathematics"); // it has sub-subjects: another subjects level
        Intent parts = next(subjects);
        assertEquals(SubjectsActivity.class.getName(), parts.getComponent().getClassName());
        // Mathematics opens another subjects level, with its own id 62243.
        assertEquals(62243, parts.getIntExtra("classid", 0));
        // Clearing the query restores the full list before the next tap.
        search.setQuery("", false);
        AppStartTest.idle();

        click(subjects, "Science and Technology");
        Intent booksIntent = next(subjects);
        assertEquals(BooksActivity.class.getName(), booksIntent.getComponent().getClassName());
        BooksActivity books = AppStartTest.start(booksIntent);
        assertEquals("Science and Technology", books.getSupportActionBar().getTitle());
        assertTrue(texts(books).containsAll(Arrays.asList("Science and Technology Part 1", "Science and Technology Part 2")));

        // A book's "Basic Viewer": the PDF library downloads it from the server and opens its viewer.
        click(books, "Basic Viewer");
        Intent download = next(books);
        // The download screen and then its Download button lead to the PDF viewer, whose title
        // must be the book's title; ShadowPdfRenderer reads the downloaded file there.
        assertEquals(PDFFileDownloadActivity.class.getName(), download.getComponent().getClassName());
        Activity downloading = AppStartTest.start(download);
        click(downloading, "Download");
        Intent viewer = next(downloading);
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Science and Technology Part 1", AppStartTest.start(viewer).getTitle().toString());

        // Two quick taps on "only downloaded": each load keeps to its own list, no subject shows twice.
        menu.performIdentifierAction(R.id.action_downloaded_check, 0);
        menu.performIdentifierAction(R.id.action_downloaded_check, 0);
        // A no-op task submitted after the two loads counts the latch down; awaiting it gives the
        // loads time to run before the idle delivers their results.
        CountDownLatch loaded = new CountDownLatch(1);
        TaskRunner.getInstance().executeAsync(() -> { loaded.countDown(); return null; });
        loaded.await();
        AppStartTest.idle();
        assertEquals(1, Collections.frequency(texts(subjects), "Science and Technology"));

        // "Only downloaded": the subjects with a book on storage.
        menu.performIdentifierAction(R.id.action_downloaded_check, 0);
        AppStartTest.idle();
        assertEquals("Show Only Downloaded Files", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(subjects).contains("Science and Technology"));
        assertNull(find(subjects.getWindow().getDecorView(), "Mathematics"));

        // Delete on the downloaded book: its file goes, its row shows it not downloaded, "recent downloaded" drops it.
        Intent recent = new Intent(booksIntent).putExtra("isShowRecentDownloaded", true);
        assertTrue(texts(AppStartTest.start(recent)).contains("Science and Technology Part 1"));
        books = AppStartTest.start(booksIntent);
        // findViewById returns the first delete icon in the layout.
        View delete = books.findViewById(R.id.iv_delete_pdf);
        delete.performClick();
        // The icon turning GONE marks the end of the delete; after that, the book's file must be
        // gone and the recent list must no longer show it.
        ConfigManagerTest.awaitMain(() -> delete.getVisibility() == View.GONE);
        assertFalse(PDFFileUtil.getFile(books, "science-10-1.pdf").exists());
        assertFalse(texts(AppStartTest.start(recent)).contains("Science and Technology Part 1"));

        // Nothing downloaded now: "only downloaded" lists no subject.
        menu.performIdentifierAction(R.id.action_downloaded_check, 0);
        AppStartTest.idle();
        menu.performIdentifierAction(R.id.action_downloaded_check, 0);
        AppStartTest.idle();
        assertNull(find(subjects.getWindow().getDecorView(), "Mathematics"));
        assertTrue(texts(subjects).contains("No data found"));
    }

    @Test
    public void aReusedBookRowShowsItsSubjectLineAgain() throws Exception {
        // Two books share one id: the first has an empty subject name and the second has
        // "Science".
        ArrayList<model.BookItem> books = new ArrayList<>();
        for (String subject : new String[]{"", "Science"}) {
            books.add(new com.google.gson.Gson().fromJson("{\"id\":1,\"title\":\"Part 1\",\"subject_name\":\"" + subject
                    + "\",\"publisher\":\"Balbharati\"}", model.BookItem.class));
        }
        app.textbooks.BookListAdapter adapter = new app.textbooks.BookListAdapter(home, books, 3, null, "Science", "Science");
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(home), 0);
        // Binding one holder twice reuses the row as a RecyclerView would: first for the empty
        // subject, then for "Science", after which the line must be visible again with the subject
        // and publisher joined by " . ".
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        TextView subject = row.itemView.findViewById(R.id.tv_class_name);
        assertEquals(View.VISIBLE, subject.getVisibility());
        assertEquals("Science . Balbharati", subject.getText().toString());
    }

    @Test
    public void previousYearPapersDrillIntoSubCategoriesAndBooksThenShowFromTheDatabase() throws Exception {
        click(home, "Previous Year Paper");
        ClassesActivity papers = AppStartTest.start(next(home));
        click(papers, "SSC (Class X) Papers");
        ClassesActivity ssc = AppStartTest.start(next(papers));
        assertTrue(texts(ssc).contains("March 2023"));
        click(ssc, "Subject-wise Papers");
        Intent subCategory = next(ssc);
        assertEquals(SubCatActivity.class.getName(), subCategory.getComponent().getClassName());
        // The tag gathers all three levels tapped so far.
        assertEquals("Previous Year Paper->SSC (Class X) Papers->Subject-wise Papers", subCategory.getStringExtra("tag_download"));
        SubCatActivity subCat = AppStartTest.start(subCategory);
        assertEquals("Subject-wise Papers", subCat.getSupportActionBar().getTitle());
        Fragment list = subCat.getSupportFragmentManager().getFragments().get(0); // its view made again, as on a back-stack return
        // Detaching and reattaching with commitNow rebuilds the fragment's view synchronously, and
        // the list must still respond to a tap afterwards.
        subCat.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        subCat.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        AppStartTest.idle();
        click(subCat, "Mathematics Papers");
        BooksActivity books = AppStartTest.start(next(subCat));
        assertTrue(texts(books).contains("SSC Mathematics Papers 2019-2023"));

        server.stop(); // saved: the level shows from SQLite with no server
        // With the server stopped, restarting the same intent must show the level saved in SQLite.
        assertTrue(texts(AppStartTest.start(subCategory)).contains("Mathematics Papers"));
    }

    @Test
    public void unknownTypeEmptyAndFailedAnswers() throws Exception {
        // Each case copies this intent and sets its own cat_id.
        Intent intent = new Intent(home, SubCatActivity.class).putExtra("tag_download", "English Medium (new)")
                .putExtra("host_type", "translater_host");
        SubCatActivity classes = AppStartTest.start(new Intent(intent).putExtra("cat_id", 30375));
        click(classes, "Class I"); // a plain category where no sub-categories are expected
        // The toast text must match exactly, including its trailing space, and no screen may
        // start.
        assertEquals("Type :0 Invalid Category ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(classes).getNextStartedActivity());

        // Category 19611 has no children, so the no-data panel must show; the subjects screen for
        // 19611 must show the same.
        SubCatActivity empty = AppStartTest.start(new Intent(intent).putExtra("cat_id", 19611)); // no children
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(texts(empty).contains("No data found"));
        Intent subjects = new Intent(home, SubjectsActivity.class).putExtra("tag_download", "Class I");
        assertTrue(texts(AppStartTest.start(new Intent(subjects).putExtra("classid", 19611))).contains("No data found"));

        server.stop();
        // With the server stopped, ids never fetched in this test leave nothing stored, so both
        // screens must offer Retry.
        SubCatActivity failed = AppStartTest.start(new Intent(intent).putExtra("cat_id", 6224));
        assertTrue(texts(failed).contains("Retry"));
        assertTrue(texts(AppStartTest.start(new Intent(subjects).putExtra("classid", 14250))).contains("Retry"));
    }

    @Test
    public void contentArticleBookOpensImportantInfo() throws Exception {
        // With IS_CONTENT_ARTICLE set, tapping a book row must open ImportantInfoDesActivity, as
        // the next assertions check.
        Intent intent = new Intent(home, BooksActivity.class).putExtra("subjectId", 167551)
                .putExtra("subjectName", "Science Notes").putExtra("IS_CONTENT_ARTICLE", true)
                .putExtra("tag_download", "Notes->Science Notes");
        BooksActivity books = AppStartTest.start(intent);
        click(books, "Gravitation: key points");
        ImportantInfoDesActivity article = AppStartTest.start(next(books));
        assertEquals("Gravitation: key points", article.getSupportActionBar().getTitle());
        ConfigManagerTest.awaitMain(() -> shadowOf((WebView) article.findViewById(R.id.tv_full_des)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) article.findViewById(R.id.tv_full_des)).getLastLoadDataWithBaseURL().data.contains("Every object attracts"));

        int zoom = AppPreferences.getWebFontSize(article);
        article.findViewById(R.id.fb_font).performClick();
        // Calls onClick directly with a view carrying the plus button's id, as the font dialog's
        // button would; the text zoom must rise 10 above the stored font-size preference.
        article.onClick(new View(article) {{ setId(R.id.dlg_plus_font); }});
        assertEquals(zoom + 10, ((WebView) article.findViewById(R.id.tv_full_des)).getSettings().getTextZoom());
        article.findViewById(R.id.fb_share).performClick();
        Intent share = next(article);
        // The share text must begin with the article's title.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("Gravitation: key points"));
    }
}
