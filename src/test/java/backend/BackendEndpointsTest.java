/*
 * Tests NetworkUtil's daily-update and subject calls against the local BackendServer, then reads
 * back what NcertDatabaseHelper stored. setUp starts the server before launching the app, so the
 * config loaded at startup points at it, and then it takes the app's repository. reply hands
 * NetworkUtil a callback and waits on the main looper for its first "success message" pair.
 */
package backend;

import static com.config.config.ConfigManagerTest.awaitMain;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.NcertDatabaseHelper;
import letest.ncertbooks.AppStartTest;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.NetworkUtil;
import model.BookItem;
import model.DailyUpdate;

/** The backend stand-in's content endpoints, fetched and stored through the app's NetworkUtil. */
@RunWith(RobolectricTestRunner.class)
public class BackendEndpointsTest {

    private BackendServer server;
    private NcertDatabaseHelper database;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before launch, because the config loads as the app starts.
        server = AppStartTest.startBackend();
        AppStartTest.launch(); // the config loads as the app starts
        database = MyApplication.getInstance().getRepository();
    }

    @After
    public void tearDown() {
        // Each test stops its own server, and setUp starts a new one for the next test.
        AppStartTest.stopBackend(server);
    }

    private static String reply(java.util.function.Consumer<NetworkUtil.OnCustomResponse> call) throws Exception {
        List<String> replies = new ArrayList<>();
        // Each reply is recorded as "success message". An empty message leaves a trailing space,
        // as in "true ".
        call.accept((success, msg) -> replies.add(success + " " + msg));
        // Uses ConfigManagerTest's looper wait, which fails with "timed out" if no reply arrives.
        awaitMain(() -> !replies.isEmpty());
        return replies.get(0);
    }

    private List<Integer> storedUpdateIds() {
        ArrayList<DailyUpdate> updates = new ArrayList<>();
        // Reads back every stored update for the same two category ids that were fetched, newest
        // id first.
        database.loadDailyUpdates(false, updates, 0, "27068,27073");
        List<Integer> ids = new ArrayList<>();
        for (DailyUpdate update : updates) ids.add(update.getId());
        return ids;
    }

    @Test
    public void dailyUpdatesComePagedByTheLastIdHeld() throws Exception {
        // the newest page, then the page older than the last id held, shorter than the page size
        assertEquals("true ", reply(r -> NetworkUtil.fetchDailyUpdates("27068,27073", 0, r, RuntimeEnvironment.getApplication())));
        assertEquals(Arrays.asList(9112, 9110, 9109, 9107, 9106), storedUpdateIds());
        // Passing 9106, the last id held, fetches the older page. "load_more_false" reports that
        // no page follows, and the stored list grows from 5 to 8 ids in descending order.
        assertEquals("true load_more_false", reply(r -> NetworkUtil.fetchDailyUpdates("27068,27073", 9106, r, RuntimeEnvironment.getApplication())));
        assertEquals(Arrays.asList(9112, 9110, 9109, 9107, 9106, 9104, 9103, 9101), storedUpdateIds());
    }

    @Test
    public void subjectsOfAClassComeWithTheirType() throws Exception {
        assertEquals("true ", reply(r -> NetworkUtil.fetchSubjectTitle(6224, r)));
        ArrayList<BookItem> subjects = new ArrayList<>();
        database.loadBookList(null, false, subjects, 6224, false, false);
        // After the fetch, the subjects of class 6224 are stored, with "Science and Technology"
        // first.
        assertEquals("Science and Technology", subjects.get(0).getTitle());
        // a subject with sub-subjects opens them (type 0), the others their books (type 1)
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(subjects.get(0).getItemType(), subjects.get(1).getItemType(), subjects.get(2).getItemType()));
    }
}
