/*
 * Gives the app's SQLite helper shared formatting for dates, durations and view counts, a query
 * that reads one integer column, and a delete that removes a parent's rows whose ids are missing
 * from a given list. The table and parent column for that delete come from DataType.
 */
package com.helper.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import model.BookItem;

/**
 * The app's SQLite helper builds on this: date and view-count formatting, id lists, and the
 * removal of categories the server no longer lists.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * A kind of category list: its table and the column holding the parent's id.
     */
    public enum DataType {
        /**
         * Each constant names the table and the column matched against the parent id in
         * deleteExtraCategory.
         */
        SUBJECT("subjects", "class_id");

        private final String table;
        private final String parentColumn;

        DataType(String table, String parentColumn) {
            this.table = table;
            this.parentColumn = parentColumn;
        }
    }

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public String getDate(long timeMillis) {
        // Formats in the device's default time zone, with English month abbreviations.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(timeMillis));
    }

    public String removePadding(String text) {
        return text;
    }

    /**
     * 65000 ms gives "01 min, 05 sec".
     */
    public String timeTaken(long millis) {
        // Minutes are not wrapped at an hour: 3725000 ms gives "62 min, 05 sec".
        return String.format(Locale.US, "%02d min, %02d sec", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    /**
     * 999 gives "999", 1500 "1.5K", 2000000 "2M".
     */
    public String getFormattedViews(int views) {
        if (views < 1000) {
            return String.valueOf(views);
        }
        double value = views < 1000000 ? views / 1000.0 : views / 1000000.0;
        // Rounds down, not to the nearest tenth: 1999 gives 1.999, and floor(19.99) / 10 is 1.9,
        // so the result is "1.9K".
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + (views < 1000000 ? "K" : "M");
    }

    public List<Integer> getListOfIdsFromTable(String table, String column) {
        List<Integer> ids = new ArrayList<>();
        // The query has no selection, so every row is read; the finally block closes the cursor
        // even when reading throws.
        Cursor cursor = getWritableDatabase().query(table, new String[]{column}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * Deletes the rows under parentId whose ids are not in the list (the server's current list).
     */
    public void deleteExtraCategory(List<BookItem> list, int parentId, DataType type) {
        StringBuilder where = new StringBuilder(type.parentColumn + "=?");
        String[] args = new String[list.size() + 1];
        args[0] = String.valueOf(parentId);
        // With an empty list only the parent condition remains, so every row under that parent is
        // deleted. Example: parent 2 with ids 4 and 9 gives "class_id=? AND id NOT IN (?,?)" with
        // the arguments "2", "4", "9".
        if (list.size() > 0) {
            where.append(" AND id NOT IN (");
            for (int i = 0; i < list.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i + 1] = String.valueOf(list.get(i).getId());
            }
            where.append(")");
        }
        getWritableDatabase().delete(type.table, where.toString(), args);
    }
}
