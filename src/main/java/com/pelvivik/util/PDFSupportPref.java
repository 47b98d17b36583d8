/*
 * Reads and writes the PDF library's settings, each under its own key in one private preference
 * file that every method opens afresh through get. Setters use apply, so the write reaches disk in
 * the background while later reads in the same process already see the new value. Getters fall
 * back to defaults when a key was never written: a folder name for the download directory, an
 * empty string for the header value and the stats data, false for both flags, null for the file
 * provider authority and 0 for the theme.
 */
package com.pelvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The PDF library's settings, in its own preference file.
 */
public class PDFSupportPref {
    /**
     * File name shared by every key below; renaming it would leave values already written
     * unreachable.
     */
    private static final String PREF_NAME = "pdf_viewer_pref";
    private static final String DOWNLOAD_DIRECTORY = "download_directory";
    private static final String HEADER_AUTH_ENC = "header_auth_enc";
    private static final String STORAGE_MIGRATION_COMPLETED = "storage_migration_completed";
    private static final String ENABLE_FILE_STREAM_PATH = "enable_file_stream_path";
    private static final String FILE_PROVIDER = "file_provider";
    private static final String THEME = "theme";
    private static final String PDF_STATS_DATA = "pdf_stats_data";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setDownloadDirectory(Context context, String directory) {
        get(context).edit().putString(DOWNLOAD_DIRECTORY, directory).apply();
    }

    public static String getDownloadDirectory(Context context) {
        // Both the books folder and the old shared-storage folder of the migration are named by
        // this value, so changing the default moves where books are looked for.
        return get(context).getString(DOWNLOAD_DIRECTORY, "PDFViewer");
    }

    public static void setHeaderAuthEnc(Context context, String value) {
        get(context).edit().putString(HEADER_AUTH_ENC, value).apply();
    }

    public static String getHeaderAuthEnc(Context context) {
        return get(context).getString(HEADER_AUTH_ENC, "");
    }

    public static boolean isStorageMigrationCompleted(Context context) {
        return get(context).getBoolean(STORAGE_MIGRATION_COMPLETED, false);
    }

    public static void setStorageMigrationCompleted(Context context, boolean completed) {
        get(context).edit().putBoolean(STORAGE_MIGRATION_COMPLETED, completed).apply();
    }

    /** True keeps books in the app's internal files folder instead of its external one. */
    public static Boolean isEnableFileStreamPath(Context context) {
        // The primitive result is boxed into a Boolean on return.
        return get(context).getBoolean(ENABLE_FILE_STREAM_PATH, false);
    }

    public static void setFileProvider(Context context, String authority) {
        get(context).edit().putString(FILE_PROVIDER, authority).apply();
    }

    public static String getFileProvider(Context context) {
        // Null until an authority has been set.
        return get(context).getString(FILE_PROVIDER, null);
    }

    public static int getTheme(Context context) {
        return get(context).getInt(THEME, 0);
    }

    public static String getPdfStatsData(Context context) {
        return get(context).getString(PDF_STATS_DATA, "");
    }

    public static void setPdfStatsData(Context context, String json) {
        get(context).edit().putString(PDF_STATS_DATA, json).apply();
    }
}
