package com.pelvivik.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the library keeps downloaded books: a folder named by the download directory setting,
 * inside the app's own files folder (external, or internal with the file stream path setting).
 */
public class PDFFileUtil {

    public static File getBooksDirectory(Context context) {
        // With the file stream path setting on, base stays null so the internal folder is used. A
        // null from getExternalFilesDir (external storage unavailable) falls back the same way.
        File base = PDFSupportPref.isEnableFileStreamPath(context) ? null : context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File directory = new File(base, PDFSupportPref.getDownloadDirectory(context));
        // The mkdirs result is not checked. A folder that already exists is fine, so callers
        // always get the path, ready to use when creation succeeds.
        directory.mkdirs();
        return directory;
    }

    public static File getFile(Context context, String fileName) {
        return new File(getBooksDirectory(context), fileName);
    }

    /** The file names of the downloaded books. */
    public static List<String> getStorageFileList(Context context) {
        List<String> names = new ArrayList<>();
        File[] files = getBooksDirectory(context).listFiles();
        // listFiles gives null when the folder can't be read, which yields an empty list.
        // Subfolders are left out.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * Books kept by older versions in the shared storage folder of the same name move into the
     * app's own folder (shared storage is closed to apps from API level 29); then the migration
     * is recorded as completed, which the launcher checks before it opens any screen.
     */
    public static void initStorageFileMigrationOnApiLevel29(Context context) {
        if (PDFSupportPref.isStorageMigrationCompleted(context)) {
            return;
        }
        File oldDirectory = new File(Environment.getExternalStorageDirectory(), PDFSupportPref.getDownloadDirectory(context));
        File[] files = oldDirectory.listFiles();
        if (files != null) {
            File directory = getBooksDirectory(context);
            for (File file : files) {
                // Files stay put when both paths name the same folder. Only plain files move, and
                // a failed rename leaves that file where it was.
                if (file.isFile() && !directory.equals(oldDirectory)) {
                    file.renameTo(new File(directory, file.getName()));
                }
            }
        }
        // This is recorded even when the old folder is missing or some moves failed, so the
        // migration runs only until this flag is set.
        PDFSupportPref.setStorageMigrationCompleted(context, true);
    }

    /** Books live in the app's own folders, which need no storage permission. */
    public static boolean shouldAskPermissions(Activity activity) {
        return false;
    }
}
