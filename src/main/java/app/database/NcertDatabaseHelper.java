/*
 * Keeps the app's local SQLite store of subjects, books, daily updates, quotes, important info,
 * sub-categories and notification rows, behind one lazily built helper reached through
 * getInstance. Every query and write goes through the static database handle, which
 * runInTransaction assigns and most public methods reopen when they find it closed. Save methods
 * upsert row by row, mostly by trying an update and inserting when no row changed. Most load
 * methods read cursors into model objects and fill lists the caller passes in. A new file gets
 * every table at once, while an existing one is upgraded by numbered steps that fall through from
 * the stored version.
 */
package app.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.helper.util.BaseDatabaseHelper;
import com.helper.util.Logger;
import com.pelvivik.util.PDFFileUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONObject;

import model.ClassItem;
import model.ContentArticle;
import model.ContentIdItem;
import model.DailyUpdate;
import model.BookItem;
import model.LegacyNotification;
import model.NotificationItem;

public class NcertDatabaseHelper extends BaseDatabaseHelper {

    private final String logTag = "DatabaseHelper";
    public static String catIdColumn = "cat_id";
    private static String subCatIdColumn = "sub_cat_id";
    private static String isReadColumn = "is_read";
    /**
     * Single shared helper. getInstance creates it on first use, and getWritableOrRecreate and
     * reopenDatabase replace it with one built on the application context when getWritableDatabase
     * returns null.
     */
    @SuppressLint("StaticFieldLeak")
    private static NcertDatabaseHelper instance;
    private static String dailyUpdatesTable = "daily_updates";
    private static String idColumn = "id";
    private static String titleColumn = "title";
    private static String categoryTypeColumn = "category_type";
    private static String rankingColumn = "ranking";
    private static String languageIdColumn = "language_id";
    private static String videoPlaylistIdsColumn = "video_playlist_ids";
    private static String otherPropertiesColumn = "other_properties";
    private static String desColumn = "des";
    private static String updateAtColumn = "update_at";
    private static String statusColumn = "status";
    private static String favColumn = "fav";
    private static String imagePathColumn = "image_path";
    private static String downloadTimeColumn = "download_time";
    private static String downloadPathColumn = "download_path";
    private static String baseUrlPrefixColumn = "base_url_prefix";

    /**
     * Value of is_dwonload that marks a book as downloaded. loadBooksForSubject compares against
     * it when no storage file list is in use, and selects by it when listing all downloaded books
     * with subjectId 0. It is public, static and not final, so any code can change it for every
     * caller.
     */
    public static int downloadedState = 3;

    private Context context = null;

    /**
     * Stored in hindi, english and modify_time of the placeholder rows that insertMainQuoteStubs
     * inserts; saveMainQuotes later overwrites those rows by id.
     */
    private String emptyText = "";
    private String subjectsTable = "subjects";
    private String primaryKeyColumn = "id";
    private String classIdColumn = "class_id";
    private String titleColumnName = "title";
    private String booksTable = "books";
    private String pdfColumn = "pdf";
    private String updatedAtColumn = "updated_at";
    /**
     * Must match the is_dwonload column name in createBooksSql exactly, because every query and
     * update on the books table uses this string.
     */
    private String isDownloadedColumn = "is_dwonload";
    private String subjectIdColumn = "subject_id";
    private String viewCountColumn = "view_count";
    private String mainQuoteTable = "main_quote";
    private String hindiColumn = "hindi";
    private String englishColumn = "english";
    private String modifyTimeColumn = "modify_time";
    private final String updateTimestampColumn = "updated_at";
    private String notificationTable = "notification";
    private String notificationNewTable = "notification_new";
    public int pageSize = 20;
    private String notificationListTable = "notification_list";
    private String uuidColumn = "uuid";

    private String totalQuestionsColumn = "total_que";
    private String skippedQuestionsColumn = "skip_que";
    private String correctAnswersColumn = "correct_ans";
    private String wrongAnswersColumn = "wrong_ans";
    private String timeInitColumn = "time_init";
    private String timeFinishColumn = "time_finish";
    private String descColumn = "desc";
    private String importantInfoTable = "important_info";
    private String descriptionColumn = "description";
    public String instructionColumn = "instruction";
    public String testTimeColumn = "test_time";
    public String testMarksColumn = "test_marks";
    public String questionMarksColumn = "quest_marks";
    public String negativeMarkingColumn = "negative_marking";
    public String isSyncColumn = "is_sync";
    private String categoryListTable = "category_list";
    private String subCatNameColumn = "sub_cat_name";
    private String isLeafCategoryColumn = "is_leaf_category";
    private String isContentColumn = "is_content";

    /**
     * Static handle shared by every helper instance, so replacing the singleton does not replace
     * it. Within this class it is assigned only in runInTransaction and when a method finds it
     * closed and calls reopenDatabase; methods that use it without that check expect it to be open
     * already.
     */
    static SQLiteDatabase database;

    /**
     * Opens ncertdb.sqlite at schema version 15 with the default cursor factory. A new file goes
     * through onCreate, and a file with a lower stored version goes through onUpgrade starting
     * from that version.
     */
    private NcertDatabaseHelper(Context context) {
        super(context, "ncertdb.sqlite", null, 15);
        this.context = context;
    }

    /**
     * Re-runs the subject-to-book join for the class. For each row whose pdf name is among the
     * storage files, it flags the first BookItem whose title equals that subject's title, ignoring
     * case. Each title is handled once, so a subject with several stored pdfs is flagged a single
     * time. Returns true when at least one row matched; a null or empty file list matches nothing
     * and returns false. Example: files [a.pdf], row (Maths, a.pdf) and list item maths give
     * setDownloaded(true) and a result of true.
     */
    private boolean markMatchingBooks(int classId, List<String> allFilesList, ArrayList<BookItem> bookList) {
        Cursor cursor;
        boolean isDownloaded = false;
        ArrayList fileTitles = new ArrayList();
        // The inner join keeps only subjects that have at least one book and yields one row per
        // book; the extra b.pdf column is what the file list is matched against.
        String query = "SELECT a.*," + "b." + this.pdfColumn + " FROM " + this.subjectsTable + " a INNER JOIN " + this.booksTable + " b ON a." + this.primaryKeyColumn + "=b." + this.subjectIdColumn + " WHERE " + "a." + this.classIdColumn + "=?";
        cursor = database.rawQuery(query, new String[]{String.valueOf(classId)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    if (allFilesList != null && allFilesList.size() > 0 && allFilesList.contains(cursor.getString(cursor.getColumnIndex(this.pdfColumn)))) {
                        if (!fileTitles.contains(cursor.getString(cursor.getColumnIndex(this.titleColumnName)))) {
                            fileTitles.add(cursor.getString(cursor.getColumnIndex(this.titleColumnName)));
                            Iterator<BookItem> itr = bookList.iterator();
                            while (itr.hasNext()) {
                                BookItem subjectMaster = itr.next();
                                if (!TextUtils.isEmpty(subjectMaster.getTitle()) && subjectMaster.getTitle().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(this.titleColumnName)))) {
                                    subjectMaster.setDownloaded(true);
                                    break;
                                }
                            }
                            isDownloaded = true;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return isDownloaded;
    }

    /**
     * Returns false for every argument, so in the three loaders the slot condition fails, only the
     * slot counters advance, and no entry with model id 1 is added.
     */
    private boolean shouldInsertAdSlot(boolean showAds, int currentAdCount) {
        return false;
    }

    /**
     * One-time copy of notification_new rows into notification_list, guarded by the
     * migrate_old_notification_data preference. Rows are read into memory in ascending id order
     * first. Each is then inserted with type 2, its old id as both notification_id and item_id,
     * and its dd-MM-yyyy updated_at converted to epoch milliseconds. It works on the handle that
     * onUpgrade passes in, not on the static field.
     */
    private void migrateOldNotifications(SQLiteDatabase database) {
        boolean isMigrated = AppPreferences.getBoolean(MyApplication.getInstance(), "migrate_old_notification_data");
        // Once the flag is set the method returns before touching either table, so a later upgrade
        // pass does not insert the rows again.
        if (isMigrated) return;
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Cursor oldNotificationCursor = null;
        try {
            String orderBy = idColumn + " ASC";
            oldNotificationCursor = database.query(notificationNewTable, null, null, null, null, null, orderBy);
            ArrayList<LegacyNotification> oldNotificationArrayList = new ArrayList();
            if (oldNotificationCursor != null && oldNotificationCursor.getCount() > 0) {
                oldNotificationCursor.moveToFirst();
                do {
                    LegacyNotification notification = new LegacyNotification();
                    notification.setId(oldNotificationCursor.getInt(oldNotificationCursor.getColumnIndex(idColumn)));
                    notification.setCatId(oldNotificationCursor.getInt(oldNotificationCursor.getColumnIndex(catIdColumn)));
                    notification.setSubCatId(oldNotificationCursor.getInt(oldNotificationCursor.getColumnIndex(subCatIdColumn)));
                    boolean isRead = oldNotificationCursor.getInt(oldNotificationCursor.getColumnIndex(isReadColumn)) != 0;
                    notification.setRead(isRead);
                    notification.setTitle(oldNotificationCursor.getString(oldNotificationCursor.getColumnIndex(titleColumn)));
                    notification.setUpdatedAt(oldNotificationCursor.getString(oldNotificationCursor.getColumnIndex("updated_at")));
                    oldNotificationArrayList.add(notification);
                } while (oldNotificationCursor.moveToNext());

                // The rows are already copied into the list, so the cursor is closed before the
                // inserts start; the check after the outer try covers the case where reading threw
                // first.
                if (!oldNotificationCursor.isClosed()) {
                    oldNotificationCursor.close();
                }

                if (oldNotificationArrayList.size() > 0) {
                    for (LegacyNotification notification : oldNotificationArrayList) {
                        try {
                            // A row whose updated_at does not parse throws here; the per-row catch
                            // skips only that row and the loop moves on to the next one.
                            Date date = dateFormat.parse(notification.getUpdatedAt());
                            long unixTime = date.getTime();

                            String jsonString = buildNotificationJson(notification);
                            // Storing the time as millisecond text matches the INTEGER updated_at
                            // column, which countUnreadRecentNotifications and loadNotifications
                            // read as epoch milliseconds.
                            insertNotification(notification.getId(), 2, notification.getTitle(),
                                    jsonString, notification.getId(), unixTime + "",
                                    notification.isRead(), database);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oldNotificationCursor != null && !oldNotificationCursor.isClosed()) {
            oldNotificationCursor.close();
        }
        // The flag is written even when reading or inserting failed, so the copy is never retried.
        AppPreferences.putBoolean(MyApplication.getInstance(), "migrate_old_notification_data", true);
    }

    /**
     * Fetches the writable handle from this helper. When that comes back null, the static
     * singleton is swapped for a helper built on the application context, so later getInstance
     * calls return the new one; the handle returned here comes from this helper.
     */
    private SQLiteDatabase getWritableOrRecreate() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            instance = new NcertDatabaseHelper(MyApplication.getInstance());
        }
        return db;
    }

    /**
     * Called by the public methods when the static handle is closed. If this helper yields no
     * writable handle, the singleton is replaced as in getWritableOrRecreate, and
     * getWritableDatabase on this helper is then called again to get the return value.
     */
    private SQLiteDatabase reopenDatabase() {
        if (getWritableDatabase() == null) {
            instance = new NcertDatabaseHelper(MyApplication.getInstance());
        }
        return getWritableDatabase();
    }

    /**
     * Marks every notification_list row whose item_id equals the given id as read; loadDailyUpdate
     * calls it with the id of the update being opened. Errors are only printed, so the caller
     * carries on either way.
     */
    private void markNotificationRead(int ncertId) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put(isReadColumn, 1);
            database.update(notificationListTable, values, "item_id" + "=" + ncertId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the json_data text for a migrated notification: fixed sound 0 and type 2, plus the
     * old ids and title. putOpt skips a null value, so a missing title leaves that key out. Type 2
     * is the value markNotificationReadByUuid requires before it falls back to matching on the
     * json id.
     */
    private String buildNotificationJson(LegacyNotification n) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("sound", 0);
            obj.putOpt("sub_cat_id", n.getSubCatId());
            obj.putOpt("cat_id   ", n.getCatId());
            obj.putOpt("id", n.getId());
            obj.putOpt("title", n.getTitle());
            obj.putOpt("type", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Lazily creates the singleton. Only the context passed on the first call is kept; contexts
     * given on later calls are ignored while the instance exists.
     */
    public static NcertDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NcertDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Writes one notification_list row during onUpgrade through the handle given, not the static
     * field. insertOrThrow raises on a constraint failure, which the catch logs, so a failed row
     * leaves the caller's loop running. uuid is not set and keeps its null default, and is_read is
     * stored as 1 or 0.
     */
    private void insertNotification(int notificationId, int type, String title,
                                    String jsonData, int ncertId, String updatedAt,
                                    boolean isRead, SQLiteDatabase database) {
        try {
            ContentValues values = new ContentValues();
            values.put("notification_id", notificationId);
            values.put(titleColumn, title);
            values.put("updated_at", updatedAt);
            values.put("type", type);
            values.put("json_data", jsonData);
            values.put("item_id", ncertId);
            values.put(isReadColumn, isRead ? 1 : 0);
            database.insertOrThrow(notificationListTable, null, values);
            Log.e("DatabaseHelper", "successfully inserted row");
        } catch (Exception e) {
            Log.e(logTag, "" + e);
            e.printStackTrace();
        }
    }

    /**
     * sub_category_list has no primary key. A row is identified by its cat_id and sub_cat_id pair,
     * which upsertSubCategory checks before writing, so this class does not insert the same pair
     * twice.
     */
    private String subCategoryListTable = "sub_category_list";

    /**
     * Writes one sub-category under the given category. It first queries for the cat_id and
     * sub_cat_id pair, then updates every matching row or inserts a new one, using the same values
     * in both branches. Example: categoryId 5 and sub-category 12 give the filter cat_id=5 AND
     * sub_cat_id=12, and no match means an insert.
     */
    private void upsertSubCategory(int categoryId, ClassItem item) {
        String where = catIdColumn + "=" + categoryId + " AND " + subCatIdColumn + "=" + item.getSubCatId();
        Cursor cursor = database.query(subCategoryListTable, null, where, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(catIdColumn, categoryId);
        values.put(subCatIdColumn, item.getSubCatId());
        values.put(titleColumn, item.getTitle());
        values.put(imagePathColumn, item.getImagePath());
        values.put(categoryTypeColumn, item.getCategoryType());
        values.put(rankingColumn, item.getRanking());
        values.put(isLeafCategoryColumn, item.getIsLeafCategory());
        values.put(isContentColumn, item.getIsContent());
        values.put(languageIdColumn, item.getLanguageId());
        values.put(videoPlaylistIdsColumn, item.getVideoPlaylistIds());
        values.put(otherPropertiesColumn, item.getOtherProperties());
        values.put(viewCountColumn, item.getViewCount());

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            try {
                database.update(subCategoryListTable, values, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                database.insertOrThrow(subCategoryListTable, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Fills bookList with the subjects of a class, then marks which of them have a stored pdf and
     * returns whether any do. With showDownloaded the list is cleared and then holds only subjects
     * whose book pdf is among the storage files, one entry per title. Otherwise every subject of
     * the class is appended after whatever the list already holds. Both Boolean flags are unboxed,
     * so passing null throws NullPointerException.
     */
    @SuppressLint("Recycle")
    public boolean loadBookList(Activity context, boolean showAds, ArrayList<BookItem> bookList, int classId, Boolean showDownloaded, Boolean isFileListEnabled) {
        ArrayList fileTitles = new ArrayList();
        List<String> allFilesList = null;
        // Without isFileListEnabled the list stays null, so the downloaded branch adds nothing and
        // markMatchingBooks returns false.
        if (isFileListEnabled) {
            allFilesList = PDFFileUtil.getStorageFileList(context);
        }
        Cursor cursor;
        if (showDownloaded) {
            bookList.clear();

            String query = "SELECT a.*," + "b." + this.pdfColumn + " FROM " + this.subjectsTable + " a INNER JOIN " + this.booksTable + " b ON a." + this.primaryKeyColumn + "=b." + this.subjectIdColumn + " WHERE " + "a." + this.classIdColumn + "=?";
            cursor = database.rawQuery(query, new String[]{String.valueOf(classId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int idx = 0;
                    int slotIndex = 0;
                    int adCount = 0;
                    do {
                        if (allFilesList != null && allFilesList.size() > 0 && allFilesList.contains(cursor.getString(cursor.getColumnIndex(this.pdfColumn)))) {
                            // The join yields one row per book, so a subject with several stored
                            // pdfs would repeat; fileTitles keeps only the first row for each
                            // title.
                            if (!fileTitles.contains(cursor.getString(cursor.getColumnIndex(this.titleColumnName)))) {
                                BookItem subjectMaster = new BookItem();
                                // idx counts only kept subjects, so positions run 1, 2, 3 without
                                // gaps even when rows are skipped.
                                ++idx;
                                subjectMaster.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                                subjectMaster.setViewCount(cursor.getInt((cursor.getColumnIndex(this.viewCountColumn))));
                                subjectMaster.setViewCountFormatted(getFormattedViews(cursor.getInt((cursor.getColumnIndex(this.viewCountColumn)))));
                                subjectMaster.setPosition(idx + "");
                                subjectMaster.setTitle(cursor.getString(cursor.getColumnIndex(this.titleColumnName)));
                                subjectMaster.setStatus(cursor.getInt(cursor.getColumnIndex(this.statusColumn)));
                                fileTitles.add(cursor.getString(cursor.getColumnIndex(this.titleColumnName)));
                                bookList.add(subjectMaster);

                                // slotIndex starts at 0, so the check can pass on the first row;
                                // after a slot it restarts at 1 and reaches 8 again eight rows
                                // later. shouldInsertAdSlot decides whether the slot is used.
                                if (slotIndex % 8 == 0 && shouldInsertAdSlot(showAds, adCount)) {
                                    ++adCount;
                                    BookItem adModel = new BookItem();
                                    adModel.setModelId(1);
                                    adModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                                    bookList.add(adModel);
                                    slotIndex = 1;
                                } else {
                                    ++slotIndex;
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } else {
            // Lists all subjects of the class, ordered by ranking and then by id when rankings are
            // equal.
            String where = this.classIdColumn + " = " + classId;
            cursor = database.query(this.subjectsTable, null, where, null, null, null, this.rankingColumn + " ASC," + this.primaryKeyColumn);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int idx = 0;
                    int slotIndex = 0;
                    int adCount = 0;
                    do {
                        BookItem subjectMaster = new BookItem();
                        ++idx;

                        subjectMaster.setPosition(idx + "");
                        subjectMaster.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                        subjectMaster.setViewCount(cursor.getInt((cursor.getColumnIndex(this.viewCountColumn))));
                        subjectMaster.setViewCountFormatted(getFormattedViews(cursor.getInt((cursor.getColumnIndex(this.viewCountColumn)))));
                        subjectMaster.setTitle(cursor.getString(cursor.getColumnIndex(this.titleColumnName)));
                        subjectMaster.setStatus(cursor.getInt(cursor.getColumnIndex(this.statusColumn)));
                        bookList.add(subjectMaster);
                        if (slotIndex % 8 == 0 && shouldInsertAdSlot(showAds, adCount)) {
                            ++adCount;
                            BookItem adModel = new BookItem();
                            adModel.setModelId(1);
                            adModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                            bookList.add(adModel);
                            slotIndex = 1;
                        } else {
                            ++slotIndex;
                        }
                    } while (cursor.moveToNext());
                }
            }
        }
        // Only one cursor is open at this point, whichever branch ran, and it is closed before
        // markMatchingBooks opens its own query.
        if (cursor != null) {
            cursor.close();
        }
        return markMatchingBooks(classId, allFilesList, bookList);
    }

    /**
     * Returns true when no notification_list row has the given uuid. String.valueOf turns a null
     * uuid into the text null, so a null argument matches only rows that store that text. The
     * cursor is closed on both paths.
     */
    public boolean isNotificationMissing(String uuid) {
        String where = uuidColumn + "=?";
        Cursor cursor = database.query(notificationListTable, null, where, new String[]{String.valueOf(uuid)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            cursor.close();
            return false;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return true;
        }
    }

    /**
     * Returns a new list of the sub-categories under one category, ordered by ranking ascending;
     * with no rows the list is empty, not null. Each view count is also formatted through
     * getFormattedViews.
     */
    public ArrayList<ClassItem> getSubCategories(int categoryId) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        String where = catIdColumn + " = " + categoryId;
        Cursor cursor = database.query(subCategoryListTable, null, where, null, null, null, rankingColumn + " ASC");
        ArrayList<ClassItem> itemList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ClassItem item = new ClassItem();
                    item.setSubCatId(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));
                    item.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    item.setImagePath(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
                    item.setCategoryType(cursor.getInt(cursor.getColumnIndex(categoryTypeColumn)));
                    item.setRanking(cursor.getInt(cursor.getColumnIndex(rankingColumn)));
                    item.setIsLeafCategory(cursor.getInt(cursor.getColumnIndex(isLeafCategoryColumn)));
                    item.setIsContent(cursor.getInt(cursor.getColumnIndex(isContentColumn)));
                    item.setLanguageId(cursor.getInt(cursor.getColumnIndex(languageIdColumn)));
                    item.setVideoPlaylistIds(cursor.getString(cursor.getColumnIndex(videoPlaylistIdsColumn)));
                    item.setOtherProperties(cursor.getString(cursor.getColumnIndex(otherPropertiesColumn)));
                    item.setViewCount(cursor.getInt(cursor.getColumnIndex(viewCountColumn)));
                    item.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(viewCountColumn))));
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return itemList;
    }

    /**
     * Counts the unread notification_list rows whose updated_at falls within the last seven days;
     * any exception gives 0.
     */
    public int countUnreadRecentNotifications() {
        try {
            if (!database.isOpen()) {
                database = reopenDatabase();
            }
            long timestamp = System.currentTimeMillis();
            // The product is computed in int and equals 604,800,000, which is below the int limit,
            // before it is subtracted from the long. Example: now 1,700,000,000,000 gives a cutoff
            // of 1,699,395,200,000, and only rows with larger millisecond values count.
            timestamp = timestamp - (7 * 24 * 60 * 60 * 1000);
            // updated_at is compared as a number, so only rows holding epoch milliseconds fall
            // sensibly inside or outside the window.
            String where = "updated_at" + " > " + timestamp + " AND " + isReadColumn + " = " + 0;
            Cursor cursor = database.query(notificationListTable, null, where, null, null, null, idColumn + " DESC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return size;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Writes fav for one daily update. loadDailyUpdates reads 1 as favourite and leaves 2 out of
     * its lists, and deleteNotificationByItem writes 2. An id with no row updates nothing.
     */
    public void setDailyUpdateFavorite(int fav, int ncertId) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        ContentValues values = new ContentValues();
        values.put(favColumn, fav);
        database.update(dailyUpdatesTable, values, idColumn + "=" + ncertId, null);
    }

    /**
     * Marks a notification read by trying three matches in order and stopping at the first that
     * changes rows: uuid, then notification_id, then item_id, the last only for json type 2 with
     * an id above 0. Example: an unknown uuid with notificationId 0 matches the rows whose
     * notification_id still holds its default 0. A null jsonobject throws inside the inner try and
     * is only printed.
     */
    public void markNotificationReadByUuid(String uuid, int notificationId, JSONObject jsonobject) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        ContentValues values = new ContentValues();
        values.put(isReadColumn, 1);
        try {
            int rowsUpdated = database.update(notificationListTable, values, uuidColumn + "=?", new String[]{String.valueOf(uuid)});
            Logger.e("updateNotificationReadStatus UUID : " + rowsUpdated);
            if (rowsUpdated > 0) {
                return;
            }
            rowsUpdated = database.update(notificationListTable, values, "notification_id" + "=" + notificationId, null);
            if (rowsUpdated < 1) {
                try {
                    int itemId = jsonobject.optInt("id", 0);
                    int type = jsonobject.optInt("type");
                    if (itemId > 0 && type == 2) {
                        rowsUpdated = database.update(notificationListTable, values, "item_id" + "=" + itemId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records where a book's pdf was saved and its is_dwonload state. loadBooksForSubject counts a
     * book as downloaded when that state equals downloadedState and no file list is in use, and it
     * shows download_path as the title when listing all downloaded books.
     */
    public void updatePdfDownloadPath(int id, String path, int isDownloaded) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(downloadPathColumn, path);
            contentValues.put(isDownloadedColumn, isDownloaded);
            int row = database.update(booksTable, contentValues, primaryKeyColumn + "=" + id, null);
            letest.ncertbooks.utils.Logger.e("updatePdfDownloadPath", "path-" + path + "id - %s" + row);
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Stores the current time in seconds, not milliseconds: 1,700,000,000,000 ms becomes
     * 1,700,000,000, cast to int for the download_time column.
     */
    public void updatePdfDownloadTime(int id) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            ContentValues contentValues = new ContentValues();
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            contentValues.put(downloadTimeColumn, currentTime);
            int row = database.update(booksTable, contentValues, primaryKeyColumn + "=" + id, null);
            letest.ncertbooks.utils.Logger.e("updatePdfDownloadTime", "id - " + row);
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Both paths end the transaction. In the catch, it is logged and ends without being marked
     * successful, so writes made before the exception are rolled back.
     */
    public void runInTransaction(Callable<Void> transaction) {
        try {
            // These are the only lines that assign the shared handle without first finding it
            // closed, so methods that read the static field without checking it rely on it having
            // been set here or by a reopen.
            database = getWritableOrRecreate();
            database.beginTransaction();
            // The callable runs inside the transaction; writes it makes through the static handle
            // join it, and any exception it throws skips setTransactionSuccessful.
            transaction.call();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            database = getWritableOrRecreate();
            database.endTransaction();
        }
    }

    /**
     * Deletes the notifications tied to an item id, then writes fav 2 on the daily update with the
     * same id, which keeps it out of both list modes of loadDailyUpdates. An id of 0 or below
     * skips the delete but still reaches setDailyUpdateFavorite. It returns true on every path,
     * even after a caught exception.
     */
    public boolean deleteNotificationByItem(int itemId) {
        try {
            if (!database.isOpen()) {
                database = reopenDatabase();
            }
            if (itemId > 0) {
                database.delete(notificationListTable, "item_id" + "=" + itemId, null);
            }
            setDailyUpdateFavorite(2, itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes by uuid when one is given, and falls back to a notification_id above 0 when the uuid
     * removed nothing. Returns true only when some row was deleted; with an empty uuid and id 0
     * nothing is touched and the result is false.
     */
    public boolean deleteNotification(String uuid, int notificationId) {
        int rowsDeleted = 0;
        try {
            if (!database.isOpen()) {
                database = reopenDatabase();
            }
            if (!TextUtils.isEmpty(uuid)) {
                rowsDeleted = database.delete(notificationListTable, uuidColumn + "=?", new String[]{uuid});
            }
            if (rowsDeleted < 1) {
                if (notificationId > 0) {
                    rowsDeleted = database.delete(notificationListTable, "notification_id" + "=" + notificationId, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rowsDeleted <= 0) {
            return false;
        }
        return true;
    }

    protected SimpleDateFormat dateFormat;

    /**
     * Formats epoch milliseconds as day, short month name and year, then a 12-hour time with an AM
     * or PM marker, using US month names. The formatter is created on the first call and reused
     * after that.
     */
    @Override
    public String getDate(long timMillis) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.US);
        }
        Date date = new Date(timMillis);
        return dateFormat.format(date);
    }

    /**
     * Upserts subjects by id: each row is updated first and inserted only when no row changed. The
     * classId argument replaces any class the item carries. Update and insert each have their own
     * try, so one failing subject does not stop the rest.
     */
    public void saveSubjects(List<BookItem> subjectList, int classId) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            Iterator<BookItem> itr = subjectList.iterator();
            while (itr.hasNext()) {
                BookItem subjectMaster = itr.next();
                ContentValues values = new ContentValues();
                values.put(primaryKeyColumn, subjectMaster.getId());
                values.put(titleColumnName, subjectMaster.getTitle());
                values.put(classIdColumn, classId);
                values.put(statusColumn, subjectMaster.getStatus());
                values.put(viewCountColumn, subjectMaster.getViewCount());
                int rows = 0;
                try {
                    rows = database.update(subjectsTable, values, primaryKeyColumn + "=" + subjectMaster.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rows == 0) {
                    try {
                        database.insert(subjectsTable, null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Upserts daily updates, choosing update or insert by whether the item's id is in the id list
     * fetched for daily_updates before the loop. fav is not written, so an updated row keeps its
     * favourite or hidden state and a new row gets the default 0.
     */
    public void saveDailyUpdates(List<DailyUpdate> itemList) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        List<Integer> idList = getListOfIdsFromTable(dailyUpdatesTable, primaryKeyColumn);
        Iterator<DailyUpdate> itr = itemList.iterator();
        while (itr.hasNext()) {
            DailyUpdate update = itr.next();
            ContentValues values = new ContentValues();
            values.put(primaryKeyColumn, update.getId());
            values.put(viewCountColumn, update.getViewCount());
            values.put(statusColumn, update.getStatus());
            // Concatenating with an empty string turns a null field into the text null rather than
            // SQL NULL.
            values.put(titleColumn, "" + update.getTitle());
            values.put(desColumn, "" + update.getDescription());
            values.put(updateAtColumn, "" + update.getUpdatedAt());
            values.put(imagePathColumn, "" + update.getImage());
            if (idList.contains(update.getId())) {
                try {
                    database.update(dailyUpdatesTable, values, primaryKeyColumn + "=" + update.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    database.insert(dailyUpdatesTable, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts a placeholder quote row for each id, with empty text fields. SQLiteDatabase.insert
     * returns -1 instead of throwing on a conflict, so an id already present keeps its stored
     * quote.
     */
    public void insertMainQuoteStubs(List<ContentIdItem> contentIdList) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            Iterator<ContentIdItem> itr = contentIdList.iterator();
            while (itr.hasNext()) {
                ContentIdItem contentId = itr.next();
                ContentValues values = new ContentValues();
                values.put(primaryKeyColumn, contentId.getId());
                values.put(hindiColumn, emptyText);
                values.put(englishColumn, emptyText);
                values.put(modifyTimeColumn, emptyText);
                database.insert(mainQuoteTable, null, values);
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Fills bookList with books and returns whether any of them matched a file in storage. It runs
     * one of three queries: all books of a subject when getDownloaded is false; every row whose
     * is_dwonload equals downloadedState when getDownloaded is set and subjectId is 0; or the
     * subject's books when getDownloaded is set with another id, which the loop then filters down
     * to downloaded ones. Rows sort by ranking ascending, then id descending.
     */
    public boolean loadBooksForSubject(boolean showAds, ArrayList<BookItem> bookList, int subjectId, boolean getDownloaded, boolean isFileListEnabled) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        ArrayList<BookItem> masterList = new ArrayList();
        Cursor cursor;
        String orderBy = this.rankingColumn + " ASC," + primaryKeyColumn + " DESC";
        if (!getDownloaded) {
            cursor = database.query(this.booksTable, null, this.subjectIdColumn + "=?", new String[]{"" + subjectId}, null, null, orderBy);
        } else if (subjectId == 0) {
            cursor = database.query(this.booksTable, null, this.isDownloadedColumn + "=?", new String[]{"" + downloadedState}, null, null, orderBy);
        } else {
            cursor = database.query(this.booksTable, null, this.subjectIdColumn + "=?", new String[]{"" + subjectId}, null, null, orderBy);
        }

        boolean isDownloaded = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            List<String> allFilesList = null;
            if (isFileListEnabled) {
                // The storage listing is read once, and only when there are rows and
                // isFileListEnabled is set.
                allFilesList = PDFFileUtil.getStorageFileList(MyApplication.getInstance());
            }
            int idx = 0;
            int adCount = 0;
            int position = 0;
            do {
                if (idx % 8 == 0 && shouldInsertAdSlot(showAds, adCount)) {
                    ++adCount;
                    BookItem adModel = new BookItem();
                    adModel.setModelId(1);
                    adModel.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                    masterList.add(adModel);
                    if (getDownloaded) {
                        adCount = 1;
                    }
                    idx = 1;
                } else {
                    ++idx;
                }
                // position counts every row before filtering, so downloaded-only lists can have
                // gaps: row A not downloaded and row B downloaded give B position 2.
                ++position;
                BookItem book = new BookItem();
                book.setId(cursor.getInt(cursor.getColumnIndex(this.primaryKeyColumn)));
                book.setViewCount(cursor.getInt(cursor.getColumnIndex(this.viewCountColumn)));
                book.setViewCountFormatted(getFormattedViews(cursor.getInt(cursor.getColumnIndex(this.viewCountColumn))));
                book.setPosition(position + "");
                book.setTitle(cursor.getString(cursor.getColumnIndex(this.titleColumnName)));
                book.setPdf(cursor.getString(cursor.getColumnIndex(this.pdfColumn)));
                book.setPdfPath(cursor.getString(cursor.getColumnIndex(this.baseUrlPrefixColumn)));

                // When listing all downloaded books, the stored download_path is shown as the
                // title.
                if (getDownloaded && subjectId == 0) {
                    book.setTitle(cursor.getString(cursor.getColumnIndex(this.downloadPathColumn)));
                }
                book.setUpdatedAt(cursor.getString(cursor.getColumnIndex(this.updatedAtColumn)));

                // With a non-empty file list, a book counts as downloaded when its pdf name is in
                // the list. Otherwise it counts when is_dwonload equals downloadedState (3).
                if (allFilesList != null && allFilesList.size() > 0) {
                    book.setDownloaded(allFilesList.contains(book.getPdf()));
                    // isDownloaded becomes true only in this file-list branch; the is_dwonload
                    // fallback below never sets it, so the method returns false whenever no
                    // non-empty file list was read.
                    if (!isDownloaded) {
                        if (allFilesList.contains(book.getPdf())) {
                            isDownloaded = true;
                        }
                    }
                } else {
                    book.setDownloaded(cursor.getInt(cursor.getColumnIndex(this.isDownloadedColumn)) == downloadedState);
                }
                if (getDownloaded) {
                    if (book.isDownloaded()) {
                        masterList.add(book);
                    }
                } else {
                    masterList.add(book);
                }
            } while (cursor.moveToNext());
            // The list is cleared and refilled only after the loop, and it is cleared without
            // refilling when the query found nothing.
            bookList.clear();
            bookList.addAll(masterList);
        } else {
            bookList.clear();
        }
        if (cursor != null) {
            cursor.close();
        }
        return isDownloaded;
    }

    /**
     * Upserts important info rows by id. Update and insert share the outer try, so an exception
     * stops every item after it.
     */
    public void saveImportantInfo(List<ContentArticle> itemList) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            Iterator<ContentArticle> itr = itemList.iterator();
            while (itr.hasNext()) {
                ContentArticle info = itr.next();
                ContentValues values = new ContentValues();
                values.put(primaryKeyColumn, info.getId());
                values.put(catIdColumn, info.getCatId());
                values.put(titleColumn, info.getTitle());
                values.put(descriptionColumn, info.getDescription());
                values.put(updatedAtColumn, info.getUpdatedAt());
                int rows = database.update(importantInfoTable, values, primaryKeyColumn + "=" + info.getId(), null);
                if (rows == 0) {
                    database.insert(importantInfoTable, null, values);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Upserts quotes by id, overwriting any placeholder row from insertMainQuoteStubs. As in
     * saveImportantInfo, one exception ends the loop for the remaining items.
     */
    public void saveMainQuotes(List<ContentArticle> itemList) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            Iterator<ContentArticle> itr = itemList.iterator();
            while (itr.hasNext()) {
                ContentArticle item = itr.next();
                ContentValues values = new ContentValues();
                values.put(primaryKeyColumn, item.getId());
                values.put(hindiColumn, item.getHindi());
                values.put(englishColumn, item.getEnglish());
                values.put(modifyTimeColumn, item.getUpdatedAt());
                int rows = database.update(mainQuoteTable, values, primaryKeyColumn + "=" + item.getId(), null);
                if (rows == 0) {
                    database.insert(mainQuoteTable, null, values);
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        super.onConfigure(database);
        database.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Instance field initializers run in declaration order, so each instance table-name field used
     * in these CREATE strings has to be declared above them, or it would still be null when the
     * string is built.
     */
    private String createBooksSql = "CREATE TABLE IF NOT EXISTS " + this.booksTable
            + " (" + "  id          INTEGER PRIMARY KEY  NOT NULL ," + "  subject_id  INTEGER," +
            "  download_time  INTEGER DEFAULT 0," +
            "  title       VARCHAR," + "  pdf         VARCHAR," +
            "  download_path  VARCHAR," +
            "  updated_at  VARCHAR," +
            "  is_dwonload INTEGER DEFAULT 0," +
            "  status      INTEGER DEFAULT 0," +
            "  ranking       INTEGER DEFAULT (0) ," +
            "  view_count      INTEGER DEFAULT 0," +
            "  base_url_prefix  VARCHAR DEFAULT (null)" +
            ");";

    /**
     * daily_updates: fav defaults to 0, and the methods above write 1 and 2 into it.
     */
    private String createDailyUpdatesSql = "CREATE TABLE IF NOT EXISTS " + dailyUpdatesTable +
            " (" + "   id          INTEGER PRIMARY KEY  NOT NULL ," + "   title       VARCHAR," + "   des         TEXT," + "   update_at   VARCHAR," + "   fav         INTEGER DEFAULT 0,"
            + "   status      INTEGER DEFAULT 0," + "   view_count  INTEGER DEFAULT 0," + "   image_path  VARCHAR"
            + ");";

    private String createMainQuoteSql = "CREATE TABLE IF NOT EXISTS " + "main_quote" + " (" + "   id           INTEGER PRIMARY KEY  NOT NULL ,"
            + "   hindi        VARCHAR," + "   english      VARCHAR,"
            + "   modify_time  VARCHAR DEFAULT (null) ," + "   status       INTEGER" + ");";

    private String createNotificationNewSql = "CREATE TABLE IF NOT EXISTS " + notificationNewTable + " ("
            + "   id          INTEGER PRIMARY KEY  NOT NULL ," + "   cat_id      INTEGER DEFAULT (null) ,"
            + "   title       VARCHAR," + "   is_read     INTEGER DEFAULT (0) ," + "   updated_at  VARCHAR DEFAULT (null) ," + "   status      INTEGER,"
            + "   date        INTEGER," + "   sub_cat_id  INTEGER" + ");";

    /**
     * notification_list is the table the insert, mark-read, delete and list methods for
     * notifications use. id autoincrements and gives the newest-first order, and updated_at is an
     * INTEGER read as epoch milliseconds.
     */
    private String createNotificationListSql = "CREATE TABLE IF NOT EXISTS " + notificationListTable + " ("
            + "   id          INTEGER PRIMARY KEY AUTOINCREMENT ," + "   notification_id INTEGER DEFAULT (0),"
            + "   title       VARCHAR," + "   is_read     INTEGER DEFAULT (0) ," + "   updated_at  INTEGER ,"
            + "   item_id  INTEGER DEFAULT (0)," + "   json_data   VARCHAR DEFAULT (null) ," + "   uuid   VARCHAR DEFAULT (null) ," +
            "   type     INTEGER DEFAULT (0) " +
            ");";

    private String createSubjectsSql = "CREATE TABLE IF NOT EXISTS " + this.subjectsTable +
            " (" + "   id INTEGER   PRIMARY KEY  NOT NULL ," + "   class_id     INTEGER," +
            "   title        VARCHAR DEFAULT (null) ," +
            "   other_properties        VARCHAR DEFAULT (null) ," +
            "   view_count   INTEGER DEFAULT 0," +
            "   ranking       INTEGER DEFAULT (0) ," +
            "   status       INTEGER DEFAULT (0) " +
            ");";

    private String createCategorySql = "CREATE TABLE IF NOT EXISTS category (   id INTEGER   PRIMARY KEY  NOT NULL ,   cat_id INTEGER,   status INTEGER DEFAULT (0) ,   ranking       INTEGER DEFAULT (0) ,   view_count  INTEGER DEFAULT (0) ,   title VARCHAR );";

    private String createImportantInfoSql = "CREATE TABLE IF NOT EXISTS important_info (   id INTEGER   PRIMARY KEY  NOT NULL ,   cat_id INTEGER,   title VARCHAR,    description VARCHAR,    updated_at VARCHAR,    fav         INTEGER DEFAULT 0,   status INTEGER);";

    private String createResultSql = "CREATE TABLE IF NOT EXISTS result (    id           INTEGER PRIMARY KEY AUTOINCREMENT,    title        VARCHAR,    data         VARCHAR,    cat_id       INTEGER,    total_que    INTEGER,    skip_que     INTEGER,    correct_ans  INTEGER,    wrong_ans    INTEGER,    time_init    VARCHAR,    time_finish  VARCHAR DEFAULT (0),    mock_test_id INTEGER);";

    private String createCategoryListSql = "CREATE TABLE IF NOT EXISTS category_list (    cat_id       INTEGER,    sub_cat_id   INTEGER,    sub_cat_name VARCHAR,    order_id     INTEGER);";

    private String createSubCategoryListSql = "CREATE TABLE IF NOT EXISTS sub_category_list (    cat_id       INTEGER,    sub_cat_id   INTEGER,    title VARCHAR,    image_path VARCHAR,    category_type   INTEGER DEFAULT 0,    ranking   INTEGER DEFAULT 0,    is_content   INTEGER DEFAULT 0,    is_leaf_category   INTEGER DEFAULT 0,    is_active   INTEGER DEFAULT 0,    language_id   INTEGER DEFAULT 0,    video_playlist_ids VARCHAR,    other_properties VARCHAR,    view_count   INTEGER DEFAULT 0,    updated_at VARCHAR);";

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(createBooksSql);
        database.execSQL(createDailyUpdatesSql);
        database.execSQL(createMainQuoteSql);
        database.execSQL(createNotificationNewSql);
        database.execSQL(createNotificationListSql);
        database.execSQL(createSubjectsSql);
        database.execSQL(createCategorySql);
        database.execSQL(createResultSql);
        database.execSQL(createImportantInfoSql);
        database.execSQL(createCategoryListSql);
        database.execSQL(createSubCategoryListSql);
    }

    /**
     * Upgrades are cumulative: each case falls through into the next, so an old version runs
     * every later step up to 14.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The switch reads only oldVersion; newVersion is never consulted.
        switch (oldVersion) {
            // Cases 1 to 3 repeat the same CREATE TABLE IF NOT EXISTS statements, so running them
            // again on tables that exist changes nothing.
            case 1:
                database.execSQL(createBooksSql);
                database.execSQL(createDailyUpdatesSql);
                database.execSQL(createMainQuoteSql);
                database.execSQL(createNotificationNewSql);
                database.execSQL(createSubjectsSql);
                database.execSQL(createCategorySql);
                database.execSQL(createResultSql);
                database.execSQL(createImportantInfoSql);

            case 2:
                database.execSQL(createBooksSql);
                database.execSQL(createDailyUpdatesSql);
                database.execSQL(createMainQuoteSql);
                database.execSQL(createNotificationNewSql);
                database.execSQL(createSubjectsSql);
                database.execSQL(createCategorySql);
                database.execSQL(createResultSql);
                database.execSQL(createImportantInfoSql);

            case 3:
                database.execSQL(createBooksSql);
                database.execSQL(createDailyUpdatesSql);
                database.execSQL(createMainQuoteSql);
                database.execSQL(createNotificationNewSql);
                database.execSQL(createSubjectsSql);
                database.execSQL(createCategorySql);
                database.execSQL(createResultSql);
                database.execSQL(createImportantInfoSql);

            // Runs for versions 1 to 4. A result table made by createResultSql above already has
            // the data column, so the ALTER has its own try and its failure only logs.
            case 4:
                database.execSQL(createCategoryListSql);
                String alterSql = "ALTER TABLE result ADD COLUMN data VARCHAR";
                try {
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            // The books table built by createBooksSql already has download_time, so this ALTER
            // only succeeds on a table made before that column existed; otherwise it only logs.
            case 5:
                alterSql = "ALTER TABLE " + booksTable + " ADD COLUMN "
                        + downloadTimeColumn + " INTEGER DEFAULT 0";
                try {
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            // Versions 6 and 7 share this step. sub_category_list is created here with every
            // column, so the ALTERs on it in cases 9 and 11 then fail and are only logged.
            case 6:
            case 7:
                try {
                    database.execSQL(createSubCategoryListSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // Each ALTER has its own try, so a column that already exists only logs and the later
            // steps still run.
            case 8:
                try {
                    alterSql = "ALTER TABLE " + booksTable + " ADD COLUMN "
                            + downloadPathColumn + " VARCHAR";
                    database.execSQL(alterSql);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            case 9:
                try {
                    alterSql = "ALTER TABLE " + subCategoryListTable + " ADD COLUMN "
                            + videoPlaylistIdsColumn + " VARCHAR";
                    database.execSQL(alterSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + subCategoryListTable + " ADD COLUMN "
                            + otherPropertiesColumn + " VARCHAR";
                    database.execSQL(alterSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            case 10:
                try {
                    alterSql = "ALTER TABLE " + booksTable + " ADD COLUMN "
                            + baseUrlPrefixColumn + " VARCHAR DEFAULT (null)";
                    database.execSQL(alterSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            case 11:
                try {
                    alterSql = "ALTER TABLE " + booksTable + " ADD COLUMN "
                            + viewCountColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + subjectsTable + " ADD COLUMN "
                            + viewCountColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + dailyUpdatesTable + " ADD COLUMN "
                            + viewCountColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + subCategoryListTable + " ADD COLUMN "
                            + viewCountColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE category ADD COLUMN "
                            + viewCountColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            case 12:
                try {
                    // DROP TABLE has no IF EXISTS, so on a database without the notification table
                    // it throws and is logged; notification_new is then created if missing.
                    alterSql = "DROP TABLE " + notificationTable;
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = createNotificationNewSql;
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            case 13:
                try {
                    alterSql = "ALTER TABLE " + booksTable + " ADD COLUMN "
                            + rankingColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE category ADD COLUMN "
                            + rankingColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + categoryListTable + " ADD COLUMN "
                            + rankingColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + subjectsTable + " ADD COLUMN "
                            + otherPropertiesColumn + " VARCHAR DEFAULT (null)";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    alterSql = "ALTER TABLE " + subjectsTable + " ADD COLUMN "
                            + rankingColumn + " INTEGER DEFAULT 0";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    // notification_list is created here with uuid already in it, so when the table
                    // is made in this step the ALTER in case 14 fails and is only logged.
                    alterSql = createNotificationListSql;
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    // Runs after notification_list is created above, since every copied row is
                    // inserted into it.
                    migrateOldNotifications(database);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            case 14:
                try {
                    alterSql = "ALTER TABLE " + notificationListTable + " ADD COLUMN "
                            + uuidColumn + "   VARCHAR DEFAULT (null)";
                    database.execSQL(alterSql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stores a received notification together with its uuid. is_read is left at its default 0, so
     * the row counts as unread. insert returns -1 rather than throwing on failure, and this method
     * does not check for an existing row with the same uuid.
     */
    public void insertPushNotification(NotificationItem item) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put("notification_id", item.getNotificationId());
            values.put(titleColumn, item.getTitle());
            values.put("updated_at", item.getUpdatedAt());
            values.put("type", item.getType());
            values.put("json_data", item.getJsonData());
            values.put("item_id", item.getItemId());
            values.put(uuidColumn, item.getUuid());
            database.insert(notificationListTable, null, values);
            Log.e("DatabaseHelper", "sussfully inserted row");
        } catch (Exception e) {
            Log.e(logTag, "" + e);
        }
    }

    @Override
    public String removePadding(String text) {
        if (text != null) {
            if (text.contains("\r\n")) {
                text = text.replaceAll("\r\n", "");
            }
            if (text.contains("<p>")) {
                text = text.replaceAll("<p>", "");
                text = text.replaceAll("</p>", "");
            }
        }
        return text;
    }

    /**
     * Calls upsertSubCategory once per item, so each item costs a query plus an update or insert;
     * it uses the static handle without reopening it.
     */
    public void saveSubCategories(int catId, List<ClassItem> subCategoryList) {
        Iterator<ClassItem> itr = subCategoryList.iterator();
        while (itr.hasNext()) {
            ClassItem subCategoryItem = itr.next();
            upsertSubCategory(catId, subCategoryItem);
        }
    }

    @Override
    public String timeTaken(long millis) {
        return String.format("%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Replaces masterList with daily updates, newest id first. favValue 1 lists only favourites.
     * Any other value lists the rows not hidden with fav 2, limited to the statuses in
     * adminsterUpdateId, which is placed into the SQL text as a comma list. When no row matches,
     * masterList keeps its previous contents.
     */
    public void loadDailyUpdates(boolean showAds, ArrayList<DailyUpdate> masterList, int favValue, String adminsterUpdateId) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        String where = "";
        Cursor cursor;
        if (favValue == 1) {
            cursor = database.query(dailyUpdatesTable, null, favColumn + " = " + favValue, null, null, null, idColumn + " DESC");
        } else {
            // Skip deleted items (fav = 2) and keep only the requested statuses
            where = favColumn + " != " + 2 + " AND " + statusColumn + " IN (" + adminsterUpdateId +")";
            // When all daily update ids are requested, the status filter is not needed
            if (!TextUtils.isEmpty(adminsterUpdateId) && adminsterUpdateId.equalsIgnoreCase(SupportUtil.getDailyUpdateIds())) {
                where = favColumn + " != " + 2;
            }
            // Example: adminsterUpdateId 1,4 gives the filter fav != 2 AND status IN (1,4).
            cursor = database.query(dailyUpdatesTable, null, where, null, null, null, idColumn + " DESC");
        }
        ArrayList<DailyUpdate> dataList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DailyUpdate update = new DailyUpdate();
                update.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                update.setViewCount(cursor.getInt((cursor.getColumnIndex(viewCountColumn))));
                update.setViewCountFormatted(getFormattedViews(cursor.getInt((cursor.getColumnIndex(viewCountColumn)))));
                update.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
                update.setFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                update.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                update.setDescription(cursor.getString(cursor.getColumnIndex(desColumn)));
                // The column value is prefixed with an empty string before conversion, so a null
                // update_at reaches convertTime as the text null.
                update.setUpdatedAt(SupportUtil.convertTime("" + cursor.getString(cursor.getColumnIndex(updateAtColumn))));
                update.setImage(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
                dataList.add(update);
            } while (cursor.moveToNext());
            masterList.clear();
            masterList.addAll(dataList);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Fills the caller's object with one daily update by id, after marking the notifications with
     * that item_id as read. id is the primary key, so the loop runs at most once. Unlike
     * loadDailyUpdates, status is not copied here, and with no matching row the object is left as
     * passed.
     */
    public void loadDailyUpdate(DailyUpdate update, int id) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        markNotificationRead(id);
        Cursor cursor = database.query(dailyUpdatesTable, null, primaryKeyColumn + " = " + id, null, null, null, idColumn + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                update.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                update.setViewCount(cursor.getInt((cursor.getColumnIndex(viewCountColumn))));
                update.setViewCountFormatted(getFormattedViews(cursor.getInt((cursor.getColumnIndex(viewCountColumn)))));
                update.setFav(cursor.getInt(cursor.getColumnIndex(favColumn)));
                update.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                update.setDescription(cursor.getString(cursor.getColumnIndex(desColumn)));
                update.setUpdatedAt(SupportUtil.convertTime("" + cursor.getString(cursor.getColumnIndex(updateAtColumn))));
                update.setImage(cursor.getString(cursor.getColumnIndex(imagePathColumn)));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns the description of one important info row, or an empty string when none matches.
     * Rows with an empty title are left out, and so are rows with a NULL title, because a
     * comparison with NULL is not true in SQL.
     */
    public String getImportantInfoDescription(int id) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        String details = "";
        Cursor cursor = database.query(importantInfoTable, null, titleColumnName + " != '' AND " + primaryKeyColumn + "=" + id, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            details = cursor.getString(cursor.getColumnIndex(descriptionColumn));
        }
        if (cursor != null) {
            cursor.close();
        }
        return details;
    }

    /**
     * Upserts books by id for one subject. download_path, download_time and is_dwonload are not
     * written, so updating a book keeps its download state.
     */
    public void saveBooks(List<BookItem> subjectList, int subjectId) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        try {
            Iterator<BookItem> itr = subjectList.iterator();
            while (itr.hasNext()) {
                BookItem subjectMaster = itr.next();
                ContentValues values = new ContentValues();
                values.put(primaryKeyColumn, subjectMaster.getId());
                values.put(titleColumnName, subjectMaster.getTitle());
                values.put(pdfColumn, subjectMaster.getPdf());
                values.put(updatedAtColumn, subjectMaster.getUpdatedAt());
                values.put(viewCountColumn, subjectMaster.getViewCount());
                values.put(subjectIdColumn, subjectId);
                values.put(baseUrlPrefixColumn, subjectMaster.getPdfPath());
                values.put(rankingColumn, subjectMaster.getRanking());
                int rows = 0;
                try {
                    rows = database.update(booksTable, values, primaryKeyColumn + "=" + subjectMaster.getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rows == 0) {
                    try {
                        // Each book's update and insert have their own try, so one failing book
                        // does not stop the rest.
                        database.insertOrThrow(booksTable, null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Log.i(logTag, "" + e.getMessage());
        }
    }

    /**
     * Replaces notificationList with every notification_list row, newest id first, formatting
     * updated_at through getDate. The list is swapped only after the loop succeeds, so an
     * exception or an empty table leaves the caller's list unchanged.
     */
    public void loadNotifications(ArrayList<NotificationItem> notificationList) {
        if (!database.isOpen()) {
            database = reopenDatabase();
        }
        Cursor cursor = database.query(notificationListTable, null, null, null, null, null, idColumn + " DESC");
        ArrayList<NotificationItem> itemList = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        NotificationItem item = new NotificationItem();
                        item.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                        item.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
                        item.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
                        item.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                        item.setJsonData(cursor.getString(cursor.getColumnIndex("json_data")));
                        item.setUuid(cursor.getString(cursor.getColumnIndex(uuidColumn)));

                        item.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        boolean isRead = cursor.getInt(cursor.getColumnIndex(isReadColumn)) != 0;
                        item.setRead(isRead);
                        try {
                            // A failed date read only leaves that item without a formatted time;
                            // the row is still added.
                            item.setUpdatedAt(getDate(cursor.getLong(cursor.getColumnIndex("updated_at"))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // To check if body has value or not
                        if (!TextUtils.isEmpty(item.getJsonObject().optString("body"))) {
                            item.setBody(item.getJsonObject().optString("body"));
                        }
                        itemList.add(item);
                    } while (cursor.moveToNext());
                    notificationList.clear();
                    notificationList.addAll(itemList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
