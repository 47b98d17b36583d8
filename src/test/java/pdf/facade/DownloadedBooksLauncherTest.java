/*
 * Exercises the downloaded-books flow against a local BackendServer. A book is opened the way the
 * book list opens it, PDFFileDownloadActivity fetches its PDF into storage and records it in the
 * history database, and PDFViewerActivity pages through it, bookmarks and shares it and records a
 * view. The recorded view is then sent to the server by StatisticsManager, and PDFBookmarkActivity
 * lists the books and deletes them. Each test starts a fresh server, resets the singletons that
 * keep state across tests, and initialises the application before any screen is built. The
 * assertions read the server's received statistics, the history database and the files in PDF
 * storage.
 */
package pdf.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.config.config.ConfigManagerTest;
import com.config.statistics.LastStats;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.pelvivik.activity.PDFBookmarkActivity;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.model.PDFModel;
import com.pelvivik.stats.PDFStatsCreator;
import com.pelvivik.stats.PDFStatsModel;
import com.pelvivik.util.PDFFileUtil;
import com.pelvivik.util.PDFSupportPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;
import e3.StatisticsLevel;
import e3.StatisticsModel;
import letest.ncertbooks.AppStartTest;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import maharashtra.state.board.textbooks.R;
import pdf.stats.PdfStatsReporter;
import statistics.StatisticsManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadedBooksLauncherTest {
    private BackendServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on a free loopback port. The base-URL preference is
        // pointed at it below so that download URLs reach it.
        server = AppStartTest.startBackend();
        app = RuntimeEnvironment.getApplication();
        // These three classes each keep a static "instance". Nulling it makes them build new
        // objects against this test's server and app instead of reusing those of an earlier test.
        resetSingleton(DownloadedBooksLauncher.class);
        resetSingleton(PdfStatsReporter.class);
        resetSingleton(StatisticsManager.class);
        AppPreferences.setBaseUrl(app, server.getUrl());
        // The first screen starts the libraries (MyApplication.initLibs wires the PDF library);
        // an installed app is signed, as AppStartTest.launch sets it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        ((MyApplication) app).init();
        // A bare activity for the tests that start screens without the home screen; the intents it
        // starts are read through its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppStartTest.stopBackend(server);
    }

    /**
     * Sets the private static field "instance" of the given class to null by reflection; a class
     * without that field throws NoSuchFieldException.
     */
    private static void resetSingleton(Class<?> type) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Opens a book as BookListAdapter does: the base-URL preference + "download-pdf/<id>/<file>". */
    private PDFFileDownloadActivity openDownload(Activity from, int id, String title, String pdf) {
        SupportUtil.openPdfDownloadActivity(from, id, title, pdf,
                AppPreferences.getBaseUrl(app) + "download-pdf/" + id + "/" + pdf, "Science", true, false, 0);
        // openPdfDownloadActivity only starts an intent, so the activity is built from that intent
        // in order to run with the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PDFFileDownloadActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PDFFileDownloadActivity.class, intent).setup().get();
    }

    /**
     * Waits on the main looper until the activity has started something, for starts that follow
     * background work such as a download or a share, and then takes that intent.
     */
    private static Intent awaitStarted(Activity from) throws Exception {
        ConfigManagerTest.awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void downloadSavesRecordsAndOpensViewerWhichBookmarksSharesAndCountsViews() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        ConfigManager.getInstance().setEnableStatistics(true); // a flavour with statistics on
        // The book's view statistics are merged with these saved levels, so level 7 is checked
        // again in the stored stats and in what the server received.
        StatisticsModel lastStats = new StatisticsModel();
        lastStats.getLevels().add(new StatisticsLevel(7, "Class 7"));
        LastStats.setLastStats(app, lastStats);

        PDFFileDownloadActivity download = openDownload(home, 101, "Science Class 7", "science-7.pdf");
        // The download runs in the background and the viewer is started after it finishes, so
        // awaiting the viewer also waits for the file.
        Intent viewerIntent = awaitStarted(download);
        assertEquals(PDFViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        File file = PDFFileUtil.getFile(app, "science-7.pdf");
        // The file is read as ISO-8859-1, the charset the server writes its PDFs in, and it must
        // begin with the PDF header.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(100, ((android.widget.ProgressBar) download.findViewById(R.id.pb_download)).getProgress());
        // The history row for book 101 holds the path of the stored file.
        assertEquals(file.getPath(), DownloadedBooksLauncher.getInstance().getDatabase(app).pdfHistoryDAO().getById(101).getFilePath());

        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, viewerIntent).setup().get();
        assertEquals("Science Class 7", viewer.getTitle().toString());
        TextView pageText = viewer.findViewById(R.id.tv_page);
        // The server writes one page per entry of the book's "pages", so "1 / 3" means this book
        // has three entries in the data file.
        assertEquals("1 / 3", pageText.getText().toString());
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("2 / 3", pageText.getText().toString());
        viewer.findViewById(R.id.btn_bookmark).performClick();
        // Bookmarking while on page 2 stores "1", so bookmarks are kept as zero-based page
        // indexes.
        assertEquals("1", DownloadedBooksLauncher.getInstance().getDatabase(app).pdfHistoryDAO().getById(101).getBookmarks());
        viewer.findViewById(R.id.btn_next).performClick();
        viewer.findViewById(R.id.btn_next).performClick();
        // Two more clicks from page 2 end at "3 / 3", so the second click, made on the last page,
        // does not move past it.
        assertEquals("3 / 3", pageText.getText().toString());
        viewer.findViewById(R.id.btn_share).performClick();
        Intent share = awaitStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text carries a URL-encoded query in which "%3D" is the encoded "=", so the
        // link's parameters include action_type=pdf.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("action_type%3Dpdf"));

        // The view is recorded once per book and merged with the levels saved with the book.
        Robolectric.buildActivity(PDFViewerActivity.class, viewerIntent.putExtra("show_bookmark_dialog", true)).setup();
        // Starting the viewer again with "show_bookmark_dialog" opens the bookmark list. Its first
        // item is "2", the one-based page for the stored index "1".
        assertEquals("2", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        List<PDFStatsModel> stats = PDFStatsCreator.getStatsListData(app);
        // There is only one record after two viewer starts, because a view is recorded once per
        // book.
        assertEquals(1, stats.size());
        assertEquals(101, stats.get(0).getId());
        assertEquals(7, stats.get(0).getLevels().get(0).getId());
        // The app's StatisticsManager sends them to the server and clears them on success.
        StatisticsManager.getInstance(app, null).syncStatsDataOnServer();
        // The stored PDF stats empty only after the server has accepted them, so this waits for a
        // successful send.
        ConfigManagerTest.awaitMain(() -> PDFSupportPref.getPdfStatsData(app).isEmpty());
        // The server decodes each Base64 payload it receives; the first one carries the book under
        // pdf_stats_bulk.data.
        JsonObject sent = server.receivedStats.get(0).getAsJsonObject("pdf_stats_bulk").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(101, sent.get("id").getAsInt());
        assertEquals(7, sent.getAsJsonArray("levels").get(0).getAsJsonObject().get("id").getAsInt());

        // The drawer's "Downloaded books" lists it.
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Selecting the drawer item starts PDFBookmarkActivity from home, and the started intent
        // is built into the list screen.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_downloaded_books));
        PDFBookmarkActivity list = Robolectric.buildActivity(PDFBookmarkActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Science Class 7", ((PDFModel) ((ListView) list.findViewById(R.id.lv_books)).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void bookAlreadyInStorageOpensWithoutDownload() throws Exception {
        File file = PDFFileUtil.getFile(app, "history-8.pdf");
        new FileOutputStream(file).close();
        // An empty file already sits where the book would be stored and the server is stopped, so
        // the viewer can only come from storage.
        server.stop();
        PDFFileDownloadActivity download = openDownload(activity, 102, "History Class 8", "history-8.pdf");
        // The viewer intent is read without waiting, because it is started during setup when the
        // file already exists.
        Intent viewer = shadowOf(download).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The file is still empty, so it was not downloaded over.
        assertEquals(0, file.length());
        PDFViewerActivity notPdf = Robolectric.buildActivity(PDFViewerActivity.class, viewer).setup().get();
        // The viewer opens the empty file and shows "No pages to show" instead of a page count.
        assertEquals("No pages to show", ((TextView) notPdf.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void failedDownloadShowsErrorAndRetry() throws Exception {
        // No row of pdf_books has id 999 with "missing.pdf", so the server answers 404.
        PDFFileDownloadActivity download = openDownload(activity, 999, "Missing", "missing.pdf");
        Button retry = download.findViewById(R.id.btn_download);
        // The download button becomes visible again after the failure, now reading "Retry".
        ConfigManagerTest.awaitMain(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Retry", retry.getText().toString());
        assertTrue(((TextView) download.findViewById(R.id.tv_status)).getText().toString().startsWith("Download failed: HTTP 404"));
        // A failed download leaves no file behind and starts no viewer.
        assertFalse(PDFFileUtil.getFile(app, "missing.pdf").exists());
        assertNull(shadowOf(download).getNextStartedActivity());
    }

    @Test
    public void listsShowBooksAndDeleteRemovesFileAndRow() throws Exception {
        PDFModel model = new PDFModel();
        model.setId(5);
        model.setTitle("Maths");
        model.setPdf("maths.pdf");
        File file = PDFFileUtil.getFile(app, "maths.pdf");
        new FileOutputStream(file).close();
        model.setFilePath(file.getPath());
        // Inserts a book directly into the history database, backed by an empty file on disk, so
        // that no download is needed.
        DownloadedBooksLauncher.getInstance().getDatabase(app).pdfHistoryDAO().insert(model);
        // "2,0" are zero-based pages, which the list shows one-based and in ascending order as "1,
        // 3".
        DownloadedBooksLauncher.getInstance().getDatabase(app).pdfHistoryDAO().setBookmarks(5, "2,0");

        DownloadedBooksLauncher.openBookmarks(activity);
        PDFBookmarkActivity bookmarks = Robolectric.buildActivity(PDFBookmarkActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = bookmarks.findViewById(R.id.lv_books);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bookmarks: 1, 3", ((TextView) row.findViewById(R.id.tv_subtitle)).getText().toString());
        // Clicking a row in the bookmarks list starts the viewer with a request for the bookmark
        // dialog.
        list.performItemClick(row, 0, 0);
        Intent viewer = shadowOf(bookmarks).getNextStartedActivity();
        assertTrue(viewer.getBooleanExtra("show_bookmark_dialog", false));

        DownloadedBooksLauncher.openDownloadedList(activity);
        PDFBookmarkActivity downloaded = Robolectric.buildActivity(PDFBookmarkActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView downloadedList = downloaded.findViewById(R.id.lv_books);
        assertEquals("Downloaded books", downloaded.getTitle().toString());
        downloadedList.getAdapter().getView(0, null, downloadedList).findViewById(R.id.btn_delete).performClick();
        // The delete finishes on a later main-looper turn, so the test waits for the adapter to
        // empty before checking that both the file and the database row are gone.
        ConfigManagerTest.awaitMain(() -> downloadedList.getAdapter().getCount() == 0);
        assertFalse(file.exists());
        assertNull(DownloadedBooksLauncher.getInstance().getDatabase(app).pdfHistoryDAO().getById(5));
    }
}
