/*
 * One table, created at version 1, holds each book's fields plus its bookmarks and an updated_at
 * time that orders every query newest first. The inner PDFHistoryDAO, one per helper instance,
 * does every read and write through the helper's own readable and writable databases. create binds
 * the helper to the application context, so a helper that outlives an activity does not keep that
 * activity alive.
 */
package com.pelvivik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvivik.model.PDFModel;

import java.util.ArrayList;

/**
 * The PDF library's SQLite database: one row per downloaded book, with its bookmarked pages.
 */
public class PDFDatabase extends SQLiteOpenHelper {
    private static final String NAME = "pdf_viewer.db";
    private static final String TABLE = "pdf_history";
    private final PDFHistoryDAO pdfHistoryDAO = new PDFHistoryDAO();

    private PDFDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static PDFDatabase create(Context context) {
        return new PDFDatabase(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is supplied by the caller from the model, not generated. Of the write methods here,
        // only setBookmarks writes the bookmarks column.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, pdf TEXT, sub_title TEXT,"
                + " stats_json TEXT, file_path TEXT, pdf_url TEXT, bookmarks TEXT, updated_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PDFHistoryDAO pdfHistoryDAO() {
        return pdfHistoryDAO;
    }

    /**
     * This is a non-static inner class so its methods can call the enclosing helper's
     * getWritableDatabase and getReadableDatabase.
     */
    public class PDFHistoryDAO {

        /** Saves a downloaded book; bookmarks already kept for it stay. */
        public void insert(PDFModel model) {
            ContentValues values = new ContentValues();
            values.put("title", model.getTitle());
            values.put("pdf", model.getPdf());
            values.put("sub_title", model.getSubTitle());
            values.put("stats_json", model.getStatsJson());
            values.put("file_path", model.getFilePath());
            values.put("pdf_url", model.getPdfUrl());
            values.put("updated_at", System.currentTimeMillis());
            SQLiteDatabase db = getWritableDatabase();
            // This is an upsert by id: it tries an update first and inserts only when no row
            // matched. Each call refreshes updated_at, which moves the book to the top of both
            // lists.
            if (db.update(TABLE, values, "id=?", new String[]{String.valueOf(model.getId())}) == 0) {
                // The id is added only for the insert, where the new row needs its key.
                values.put("id", model.getId());
                db.insert(TABLE, null, values);
            }
        }

        public PDFModel getById(int id) {
            ArrayList<PDFModel> list = query("id=?", new String[]{String.valueOf(id)});
            // id is the primary key, so at most one row can match.
            return list.isEmpty() ? null : list.get(0);
        }

        public ArrayList<PDFModel> getDownloadedList() {
            // No filter is applied, so every row in the table is returned.
            return query(null, null);
        }

        public ArrayList<PDFModel> getBookmarkedList() {
            // Both null and empty text count as having no bookmarks, because removing the last
            // bookmark stores an empty string.
            return query("bookmarks IS NOT NULL AND bookmarks != ''", null);
        }

        public void setBookmarks(int id, String bookmarks) {
            ContentValues values = new ContentValues();
            values.put("bookmarks", bookmarks);
            // This updates an existing row only; when no row has the id, nothing is written.
            getWritableDatabase().update(TABLE, values, "id=?", new String[]{String.valueOf(id)});
        }

        public void delete(int id) {
            getWritableDatabase().delete(TABLE, "id=?", new String[]{String.valueOf(id)});
        }

        private ArrayList<PDFModel> query(String selection, String[] args) {
            ArrayList<PDFModel> list = new ArrayList<>();
            // try-with-resources closes the cursor. The sort order puts the most recently inserted
            // or re-inserted books first.
            try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "updated_at DESC")) {
                while (cursor.moveToNext()) {
                    PDFModel model = new PDFModel();
                    model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    model.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    model.setPdf(cursor.getString(cursor.getColumnIndexOrThrow("pdf")));
                    model.setSubTitle(cursor.getString(cursor.getColumnIndexOrThrow("sub_title")));
                    model.setStatsJson(cursor.getString(cursor.getColumnIndexOrThrow("stats_json")));
                    model.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("file_path")));
                    model.setPdfUrl(cursor.getString(cursor.getColumnIndexOrThrow("pdf_url")));
                    model.setBookmarks(cursor.getString(cursor.getColumnIndexOrThrow("bookmarks")));
                    // The table does not store this flag, so each row read back is marked as
                    // downloaded.
                    model.setFileAlreadyDownloaded(true);
                    list.add(model);
                }
            }
            return list;
        }
    }
}
