/*
 * Covers the Updates tab's paged list, pull to refresh, bookmarks, deletion and category tiles,
 * along with the daily-update article's links, font and share. It also covers shared links opened
 * from outside and the notification list. setUp starts the backend, reads its private handlers map
 * by reflection, and re-registers the daily-updates endpoint with a wrapper that counts calls
 * before delegating, so a test can prove that no further page was asked for. The helpers reach
 * private fields (adapter items, the swipe listener, the backend's data) and lay a list out at a
 * fixed size so that a chosen row's holder exists. They also fake a link tap through the WebView's
 * client and replay an incoming link through the activity the manifest resolves, the splash screen
 * and the home screen.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.model.PDFModel;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import letest.ncertbooks.activity.DailyUpdateFullDesActivity;
import letest.ncertbooks.activity.NcertNewsUpdatesActivity;
import letest.ncertbooks.activity.NotificationActivity;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.pref.AppPreferences;
import maharashtra.state.board.textbooks.R;

/**
 * Updates, articles, notifications and links: the Updates tab, a daily-update article's links,
 * font and share, notifications and shared links in and out.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesJobsTest {

    private BackendServer server;
    /**
     * JUnit makes a new test object for each test, so the count starts at zero every time.
     */
    private final AtomicInteger pageRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = AppStartTest.startBackend();
        // Count the daily-update pages the app asks for.
        Map<String, BackendServer.Handler> handlers = field(server, "handlers");
        BackendServer.Handler pages = handlers.get("get-ncrt-daily-updates-v4");
        // Each request to the endpoint is counted first and then answered by the original handler,
        // so the responses stay unchanged.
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
        // app_navigation_home is the Updates item, as the tab sequence in
        // categoryTileOpensThatCategorysUpdates shows.
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.app_navigation_home);
        AppStartTest.idle();
        return home;
    }

    /** The titles the list holds, in order. */
    private static String titles(RecyclerView list) throws Exception {
        StringBuilder titles = new StringBuilder();
        // Reads the adapter's private items list and appends each DailyUpdate title plus '|'; two
        // items give "A|B|", an empty list gives "", and any other item type throws
        // ClassCastException.
        for (Object item : (java.util.List<?>) field(list.getAdapter(), "items")) {
            titles.append(((model.DailyUpdate) item).getTitle()).append('|');
        }
        return titles.toString();
    }

    /** Scrolls the list to its last card, as a user does to see more. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Scrolling to the last position is what makes the app ask for the next page in the paging
        // test.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStartTest.idle();
    }

    private static RecyclerView.ViewHolder card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The list is measured and laid out at an exact 1080 by 1920 before the lookup, so that
        // the row at the position has a holder; findViewHolderForAdapterPosition returns null if
        // it still has none.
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
        // Each scroll to the end adds a page of 5: 5 at start, then 10, then 13 when the third
        // page brings only 3.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(13, list.getAdapter().getItemCount()); // the last page is short: no more
        assertTrue(titles(list).endsWith("Class 12 practical exams|"));
        // The request count is taken after the short page; one more scroll must leave it
        // unchanged, showing that paging stopped instead of asking again and getting nothing.
        int requests = pageRequests.get();
        scrollToEnd(list);
        assertEquals(requests, pageRequests.get());
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshShowsANewUpdate() throws Exception {
        HomeDashboard home = openUpdatesTab();
        // The backend's private data object is edited in place, and the update added to its
        // contents array is in the data the next refresh asks for.
        JsonObject data = field(server, "data");
        JsonObject update = new JsonObject();
        update.addProperty("id", 9200);
        update.addProperty("category_id", 27066);
        update.addProperty("title", "HSC supplementary result");
        update.addProperty("description", "<p>Out now.</p>");
        update.addProperty("updated_at", "2024-07-01 10:00:00");
        data.getAsJsonArray("contents").add(update);

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        AppStartTest.idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertTrue(titles(list), titles(list).startsWith("HSC supplementary result|SSC marksheets|"));
        // The new update comes ahead of the old first item, and the spinner is off once the
        // refresh has finished.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void bookmarkedUpdateShowsUnderArticleBookmarks() throws Exception {
        HomeDashboard home = openUpdatesTab();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Bookmarks the card at position 1, the HSC revaluation update, so the bookmark list must
        // hold exactly that one title.
        card(list, 1).itemView.findViewById(R.id.iv_update_bookmark).performClick();
        AppStartTest.idle();

        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_bookmark));
        Intent bookmarks = shadowOf(home).getNextStartedActivity();
        assertEquals(NcertNewsUpdatesActivity.class.getName(), bookmarks.getComponent().getClassName());
        // The drawer's intent is built into a real NcertNewsUpdatesActivity so that its list can
        // be read.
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
        AppStartTest.idle();
        // The count is taken while the confirm dialog is open, so the negative button must leave
        // it unchanged.
        int shown = list.getAdapter().getItemCount();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(shown, list.getAdapter().getItemCount());

        card(list, 0).itemView.findViewById(R.id.iv_update_delete).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.idle();
        // Confirming removes one row, and the former second item, HSC revaluation, moves to the
        // top.
        assertEquals(shown - 1, list.getAdapter().getItemCount());
        assertTrue(titles(list), titles(list).startsWith("HSC revaluation|"));

        // Gone for good: a new start lists it no more.
        home.finish();
        // The check runs on a newly launched Updates tab, so it proves the removal was stored and
        // not only dropped from the old adapter.
        RecyclerView again = openUpdatesTab().findViewById(R.id.recycler_view);
        assertFalse(titles(again), titles(again).contains("SSC marksheets"));
    }

    @Test
    public void categoryTileOpensThatCategorysUpdates() throws Exception {
        HomeDashboard home = openUpdatesTab();
        BottomNavigationView navigation = home.findViewById(R.id.navigation); // Updates, Home, Updates again
        navigation.setSelectedItemId(R.id.navigation_home);
        AppStartTest.idle();
        navigation.setSelectedItemId(R.id.app_navigation_home);
        AppStartTest.idle();
        // BrowseJobsTest.texts gives the screen's text; the first update must still show after the
        // round trip through Home.
        assertTrue(BrowseJobsTest.texts(home).contains("SSC marksheets"));
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.viewpager);
        // Page 1 of the view pager holds the category tiles.
        pager.setCurrentItem(1);
        AppStartTest.idle();
        RecyclerView tiles = home.findViewById(R.id.ncert_cat_recycler_view);
        int count = tiles.getAdapter().getItemCount();
        navigation.setSelectedItemId(R.id.navigation_home);
        AppStartTest.idle();
        home.getSupportFragmentManager().popBackStackImmediate(); // back to these tabs: their views made again
        AppStartTest.idle();
        tiles = home.findViewById(R.id.ncert_cat_recycler_view);
        // The tile count must match after the views are rebuilt, so returning neither loses nor
        // doubles tiles.
        assertEquals(count, tiles.getAdapter().getItemCount());
        card(tiles, 2).itemView.performClick(); // Class 10
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NcertNewsUpdatesActivity.class.getName(), intent.getComponent().getClassName());

        NcertNewsUpdatesActivity screen = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, intent).setup().get();
        AppStartTest.idle();
        // The action bar takes the tile's name, and the list holds just that category's five
        // updates, in order.
        assertEquals("Class 10", screen.getSupportActionBar().getTitle());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals("SSC marksheets|SSC supplementary exams|SSC result date|SSC hall tickets|SSC timetable announced|", titles(list));

        card(list, 0).itemView.findViewById(R.id.cardview1).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), article.getComponent().getClassName());
        // The first Class 10 card is update 9112, passed as the int extra "id".
        assertEquals(9112, article.getIntExtra("id", 0));
        card(list, 0).itemView.findViewById(R.id.iv_update_share_whatsapp).performClick(); // to WhatsApp
        AppStartTest.idle();
        // The share starts a chooser whose EXTRA_INTENT is the real share intent, aimed at a fixed
        // package and starting with the card's title.
        Intent whatsapp = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith("SSC marksheets"));
    }

    /** A tap on a link in the article's page. */
    private static void tapLink(Activity article, String url) {
        // Calls the page's WebViewClient directly with a hand-built request for a main-frame GET
        // made with a gesture; the client's return value is ignored, and only the activity it
        // starts is checked.
        WebView page = article.findViewById(R.id.tv_full_des);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        });
    }

    /** Starts what a link opened from outside starts: the screen the manifest gives it, then the home screen. */
    private static Intent openIncomingLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity picks the manifest's activity for a browsable ACTION_VIEW of this link;
        // if no filter matched, info would be null and the next line would throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        AppStartTest.idle();
        // The splash's next started intent opens the home screen, and the home screen's own next
        // started intent is the destination that is returned.
        Activity home = Robolectric.buildActivity(HomeDashboard.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppStartTest.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The link in a share intent's text (the first after the marker). */
    private static String sharedLink(Intent chooser, String marker) {
        // Takes the inner intent's EXTRA_TEXT, drops everything up to the end of the marker,
        // trims, and keeps the first whitespace-separated token; for "read now: L1 more" and the
        // marker "now:" it returns "L1". If the marker is absent, indexOf gives -1 and the cut
        // starts at marker.length() - 1.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        return text.substring(text.indexOf(marker) + marker.length()).trim().split("\\s")[0];
    }

    @Test
    public void articleLinksOpenBrowserOrBookAndItsSharedLinkOpensIt() throws Exception {
        HomeDashboard home = openUpdatesTab();
        // Opens update 9103 of category 27073 directly, with the two extras the article screen
        // reads.
        Intent intent = new Intent(home, DailyUpdateFullDesActivity.class).putExtra("id", 9103).putExtra("cat_id", 27073);
        DailyUpdateFullDesActivity article = Robolectric.buildActivity(DailyUpdateFullDesActivity.class, intent).setup().get();
        AppStartTest.idle();

        // A link to an outside site is passed to the browser as ACTION_VIEW.
        tapLink(article, "https://result.board.example/ssc");
        Intent browser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://result.board.example/ssc", browser.getDataString());
        // A download-pdf link opens the book screen instead, and the PDFModel's pdf is the file
        // name without ".pdf", "english-1".
        tapLink(article, "https://www.studyhub.example/download-pdf/7001/english-1.pdf");
        Intent book = shadowOf(article).getNextStartedActivity();
        assertEquals(PDFFileDownloadActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("english-1", ((PDFModel) book.getSerializableExtra("extra_property")).getPdf());

        int fontSize = AppPreferences.getWebFontSize(article);
        article.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        // One tap on plus in the font dialog raises the stored web font size by 10, for example
        // from 100 to 110.
        assertEquals(fontSize + 10, AppPreferences.getWebFontSize(article));

        // Share: a short link (Dynamic Links) around the article's page, sent through the share sheet.
        article.findViewById(R.id.fb_main).performClick();
        article.findViewById(R.id.fb_share).performClick();
        AppStartTest.idle();
        Intent share = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String link = sharedLink(share, "New textbooks for Class I");
        // The short link carries the article's page URL, percent-encoded, as its link parameter;
        // only that prefix is checked.
        assertTrue(link, link.startsWith("https://textbooks.example/link?link=https%3A%2F%2Fwww.studyhub.example%2Fupdate%2F9103"));

        // The shared link, opened from outside, opens the article.
        Intent opened = openIncomingLink(link);
        assertEquals(DailyUpdateFullDesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9103, opened.getIntExtra("id", 0));
        assertEquals(9103, openIncomingLink(sharedLink(share, "now: :")).getIntExtra("id", 0)); // its second link too
    }

    @Test
    public void sharedBookLinkOpensTheBook() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        PDFModel model = new PDFModel();
        model.setId(101);
        model.setTitle("Science Class 7");
        model.setPdf("science-7.pdf");
        new DynamicUrlCreator(home).sharePdf(model, 2, null);
        AppStartTest.idle();
        // The link after the "open :" marker in the shared text is opened as an outside app would
        // open it.
        Intent book = openIncomingLink(sharedLink(shadowOf(home).getNextStartedActivity(), "open :"));
        assertEquals(PDFFileDownloadActivity.class.getName(), book.getComponent().getClassName());
        PDFModel opened = (PDFModel) book.getSerializableExtra("extra_property");
        assertEquals("science-7.pdf", opened.getPdf());
        // The opened book must carry both the shared file name and page position 2 back from the
        // link.
        assertEquals(2, opened.getOpenPagePosition());
    }

    @Test
    public void notificationTapMarksReadAndRoutesByPayloadAndDeleteAsks() throws Exception {
        HomeDashboard home = (HomeDashboard) AppStartTest.launch();
        // Three pushes with different payloads: a url, a book's id, title and pdf, and type 2 with
        // an id. A tap on each goes somewhere different.
        OneSignal.deliverNotification(new OSNotification("n-web", "Results site", "", new JSONObject().put("url", "https://result.board.example/")));
        OneSignal.deliverNotification(new OSNotification("n-pdf", "New book", "", new JSONObject()
                .put("id", 7001).put("title", "My English Book One").put("pdf", server.getUrl() + "download-pdf/7001/english-1.pdf")));
        OneSignal.deliverNotification(new OSNotification("n-article", "SSC result date", "", new JSONObject().put("type", 2).put("id", 9106)));
        AppStartTest.idle();
        // The notification screen is built with no intent and lists what the deliveries stored.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        AppStartTest.idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        card(list, 0).itemView.findViewById(R.id.ll_title).performClick(); // newest first
        assertEquals(9106, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
        // Row 1 is the book push, and its pdf URL becomes a PDFModel whose file name is
        // english-1.pdf.
        card(list, 1).itemView.findViewById(R.id.ll_title).performClick();
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFFileDownloadActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("english-1.pdf", ((PDFModel) book.getSerializableExtra("extra_property")).getPdf());
        card(list, 2).itemView.findViewById(R.id.ll_title).performClick();
        // Row 2, the oldest, opens its url with the data string unchanged.
        assertEquals("https://result.board.example/", shadowOf(screen).getNextStartedActivity().getDataString());
        AppStartTest.idle();
        // After each of the three rows has been tapped, the repository counts no unread recent
        // notifications.
        assertEquals(0, MyApplication.getInstance().getRepository().countUnreadRecentNotifications());

        // Delete asks first; confirming takes the list from 3 rows to 2.
        card(list, 2).itemView.findViewById(R.id.rl_delete).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartTest.idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
