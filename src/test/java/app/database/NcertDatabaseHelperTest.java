/*
 * Tests NcertDatabaseHelper's SQLite rules under Robolectric: the category tree loaded through
 * CategoryTreeLoader, filtering daily updates by bookmark and deletion, the unread count of recent
 * pushes, rollback in runInTransaction, and upgrading a schema-version-1 file. Before each test,
 * setUp clears the static instance of both NcertDatabaseHelper and TaskRunner by reflection, so
 * getInstance builds a new helper on the current test's application. Most database work runs
 * inside runInTransaction callables, and the asserts run after the transaction has returned.
 */
package app.database;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import com.helper.task.TaskRunner;

import app.data.CategoryTreeCallback;
import app.data.CategoryTreeLoader;
import letest.ncertbooks.utils.pref.AppPreferences;
import model.ClassItem;
import model.DailyUpdate;
import model.NotificationItem;

/** The SQLite rules that the category, updates and notification screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NcertDatabaseHelperTest {

    private NcertDatabaseHelper db;

    /** TaskRunner keeps the main looper of the test that made it; each test gets a fresh one. */
    public static void reset(Class<?> type) throws Exception {
        // Reflection finds the static field named "instance" and sets it to null, so the next
        // getInstance call builds a new object. A class without that field throws
        // NoSuchFieldException and fails the test.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // The helper is cleared before getInstance so that a helper made by an earlier test on an
        // earlier application is not reused.
        reset(NcertDatabaseHelper.class);
        reset(TaskRunner.class);
        db = NcertDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // TaskRunner is cleared after the test as well, so a later test class does not find this
        // test's runner.
        reset(TaskRunner.class);
    }

    /**
     * Builds a category with only an id and a title, which is all the tree and sub-category calls
     * below need.
     */
    private static ClassItem category(int id, String title) {
        ClassItem item = new ClassItem();
        item.setSubCatId(id);
        item.setTitle(title);
        return item;
    }

    /** Runs a CategoryTreeLoader as NetworkUtil does and returns what it reports. */
    private ArrayList<ClassItem> loadTree(ArrayList<ClassItem> fromServer) throws Exception {
        final ArrayList<ClassItem> result = new ArrayList<>();
        // The flag is a one-element array because the anonymous callback can only change the
        // contents of an effectively final local. onSuccess collects the items and onFailure is
        // ignored, so a failure shows up as an empty list.
        final boolean[] done = {false};
        new CategoryTreeLoader(false, db, fromServer, 5, new CategoryTreeCallback() {
            public void onDataRefreshFromServer(boolean refresh) { done[0] = true; }
            public void onSuccess(ArrayList<ClassItem> items, String[] ids, ClassItem parent) { result.addAll(items); }
            public void onFailure(Exception e) { }
        }).load();
        // Polls up to 500 times at 10 ms each, about 5 seconds, and idles the main looper on each
        // pass so callbacks posted there run. It returns whatever was collected, even if
        // onDataRefreshFromServer never fired.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void categoryTreeIsCachedThenRefreshedInPlace() throws Exception {
        loadTree(new ArrayList<>(Arrays.asList(category(11, "Class X"), category(12, "Class IX"))));
        // A null server list makes the loader report only what the first call stored, which is
        // both categories.
        ArrayList<ClassItem> cached = loadTree(null);
        assertEquals(2, cached.size());

        ArrayList<ClassItem> refreshed = loadTree(new ArrayList<>(Arrays.asList(category(11, "Class 10"))));
        assertEquals(2, refreshed.size());
        assertEquals("Class 10", refreshed.get(0).getSubCatId() == 11 ? refreshed.get(0).getTitle() : refreshed.get(1).getTitle());
    }

    /**
     * The category id goes into the status field. loadDailyUpdates filters on the comma-separated
     * id string given to it.
     */
    private static DailyUpdate update(int id, int categoryId) {
        DailyUpdate update = new DailyUpdate();
        update.setId(id);
        update.setTitle("Update " + id);
        update.setStatus(categoryId);
        return update;
    }

    @Test
    public void dailyUpdatesFilterBookmarksAndDeleted() {
        final ArrayList<DailyUpdate> all = new ArrayList<>();
        final ArrayList<DailyUpdate> bookmarks = new ArrayList<>();
        db.runInTransaction(() -> {
            db.saveDailyUpdates(Arrays.asList(update(1, 27066), update(2, 27066), update(3, 27067)));
            db.setDailyUpdateFavorite(1, 2);
            db.deleteNotificationByItem(3);
            // Given the asserts, a third argument of 0 loads every update and 1 loads only
            // bookmarks.
            db.loadDailyUpdates(true, all, 0, "27066,27067");
            db.loadDailyUpdates(true, bookmarks, 1, "27066,27067");
            return null;
        });
        // Three updates are saved and update 3 is removed, which leaves 2. The one bookmark has id
        // 2, so setDailyUpdateFavorite(1, 2) is expected to mark update 2.
        assertEquals(2, all.size());
        assertEquals(1, bookmarks.size());
        assertEquals(2, bookmarks.get(0).getId());
    }

    private static NotificationItem push(int id, String uuid, long time) {
        NotificationItem item = new NotificationItem();
        item.setNotificationId(id);
        item.setUuid(uuid);
        item.setTitle("Push " + id);
        item.setUpdatedAt(String.valueOf(time));
        return item;
    }

    @Test
    public void unreadCountCoversRecentUnreadPushesOnly() {
        final long now = System.currentTimeMillis();
        final int[] counts = new int[3];
        db.runInTransaction(() -> {
            db.insertPushNotification(push(1, "a", now));
            db.insertPushNotification(push(2, "b", now));
            // The third push is 8 days old: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, and the L
            // suffix keeps the product in long. It falls outside the recent window, so the first
            // count is 2, marking "a" read makes it 1, and deleting "b" makes it 0.
            db.insertPushNotification(push(3, "c", now - 8L * 24 * 60 * 60 * 1000));
            counts[0] = db.countUnreadRecentNotifications();
            db.markNotificationReadByUuid("a", 1, new org.json.JSONObject());
            counts[1] = db.countUnreadRecentNotifications();
            db.deleteNotification("b", 2);
            counts[2] = db.countUnreadRecentNotifications();
            return null;
        });
        assertEquals(2, counts[0]);
        assertEquals(1, counts[1]);
        assertEquals(0, counts[2]);
    }

    @Test
    public void failedTransactionIsRolledBack() {
        final ArrayList<DailyUpdate> all = new ArrayList<>();
        // The callable throws after its write, and the test still goes on, so runInTransaction is
        // expected to absorb the exception. The second transaction then finds no updates, which
        // shows the write was rolled back.
        db.runInTransaction(() -> {
            db.saveDailyUpdates(Arrays.asList(update(1, 27066)));
            throw new IllegalStateException("fails after the write");
        });
        db.runInTransaction(() -> {
            db.loadDailyUpdates(true, all, 0, "27066");
            return null;
        });
        assertEquals(0, all.size());
    }

    /** An install on schema version 1 (books only, before download_time) runs every later upgrade step. */
    @Test
    public void versionOneInstallGetsLaterTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppPreferences' static store is set by reflection to the app's package-named
        // preferences, because the plain test Application does not set it.
        Field prefs = AppPreferences.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE));
        // The version-1 file is written here, after getInstance but before the helper's first
        // query, so that query opens a file at version 1.
        SQLiteDatabase old = app.openOrCreateDatabase("ncertdb.sqlite", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE books (id INTEGER PRIMARY KEY NOT NULL, subject_id INTEGER, title VARCHAR, pdf VARCHAR, updated_at VARCHAR, is_dwonload INTEGER DEFAULT 0, status INTEGER DEFAULT 0)");
        old.setVersion(1);
        old.close();
        final ArrayList<ClassItem> saved = new ArrayList<>();
        final ArrayList<NotificationItem> pushes = new ArrayList<>();
        db.runInTransaction(() -> {
            db.saveSubCategories(5, Arrays.asList(category(11, "Class X")));
            saved.addAll(db.getSubCategories(5));
            db.insertPushNotification(push(1, "a", 0));
            db.loadNotifications(pushes);
            return null;
        });
        // One saved sub-category and one stored push show that the upgrade created both tables.
        assertEquals(1, saved.size());
        assertEquals(1, pushes.size());
    }
}
