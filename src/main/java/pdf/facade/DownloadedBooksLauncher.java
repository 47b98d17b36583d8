/*
 * Entry point for a PDF viewing library: static helpers build a PDFModel from loose arguments and
 * start the viewer, download or bookmark activities, while a lazily created singleton holds shared
 * settings and listeners. Viewer and download launches first call checkInitialized, which shows a
 * toast and stops until PDFSupportPref reports storage migration complete. checkIntegration runs
 * PDFFileUtil's migration step and throws when no DynamicShare is set, so setDynamicShare must
 * come first. The openPdfUri overloads fill in defaults and end in populateAndOpen.
 * Activity-result and stats listeners are registered on the singleton and invoked by the dispatch
 * and notify methods.
 */
package pdf.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.pelvivik.activity.PDFBookmarkActivity;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.DeleteBookTask;
import com.pelvivik.util.ArraysUtil;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFFileUtil;
import com.pelvivik.util.PDFSupportPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadedBooksLauncher {
    
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DownloadedBooksLauncher instance;
    private PDFCallback.BookmarkUpdateListener bookmarkUpdateListener;
    private PDFCallback.DynamicShare dynamicShare;
    private PDFDatabase database;
    private boolean debugEnabled = false;
    private boolean strictMode   = false;
    /**
     * Registration order is notification order; duplicates are kept and each entry is notified
     * separately.
     */
    private final ArrayList<PDFCallback.StatsListener> statsListeners = new ArrayList<>();
    private PDFCallback.LastUpdateListener lastUpdateListener;
    private int threshold = 500;
    /**
     * Keyed by request code, so registering a second listener for the same code replaces the
     * first.
     */
    private final HashMap<Integer, PDFCallback.ActivityResultListener> activityResultListeners = new HashMap<>();


    /**
     * Private so instances come only from getInstance.
     */
    private DownloadedBooksLauncher() {
    }

    /**
     * Returns this so it chains with the other fluent setters.
     */
    public DownloadedBooksLauncher setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public static void openModel(Activity activity, PDFModel model) {
        openViewer(activity, model, false);
    }

    public static void populateAndOpen(Activity activity, PDFModel model,
                                        int id,
                                        String title,
                                        String pdf,
                                        String subTitle,
                                        String statsJson,
                                        Uri uri,
                                        boolean isFileAlreadyDownloaded,
                                        int viewCount) {
        model.setId(id);
        model.setTitle(title);
        model.setPdf(pdf);
        model.setStatsJson(statsJson);
        model.setSubTitle(subTitle);
        // A null uri throws NullPointerException here; its string form is stored as the file path.
        model.setFilePath(uri.toString());
        model.setFileAlreadyDownloaded(isFileAlreadyDownloaded);
        model.setViewCount(viewCount);
        // A view count of 0 leaves the formatted count empty; any other count goes through
        // BaseUtil.convertNumberUSFormat.
        model.setViewCountFormatted(viewCount == 0 ? "" : BaseUtil.convertNumberUSFormat(viewCount));
        // Opens through openModel, so the bookmark dialog flag is false.
        openModel(activity, model);
    }

    public static void openViewer(Context context, PDFModel model, boolean showBookmarkDialog) {
        // Until checkInitialized passes, the launch is skipped after its toast.
        if (checkInitialized(context)) {
            Intent intent = new Intent(context, PDFViewerActivity.class);
            // Same extra key the download launches use for the model.
            intent.putExtra("extra_property", model);
            intent.putExtra("show_bookmark_dialog", showBookmarkDialog);
            context.startActivity(intent);
        }
    }

    public static void setDownloadDirectory(Context context, String directoryName) {
        PDFSupportPref.setDownloadDirectory(context, directoryName);
    }

    public static void setHeaderAuthEnc(Context context, String headerAuthEnc) {
        PDFSupportPref.setHeaderAuthEnc(context, headerAuthEnc);
    }

    private static boolean checkInitialized(Context context) {
        // Storage migration status serves as the initialization flag; before it is recorded, every
        // guarded launch shows this toast and returns false.
        if (!PDFSupportPref.isStorageMigrationCompleted(context)) {
            BaseUtil.showToast(context, "PDFViewer library not initialize property.");
            return false;
        }
        return true;
    }

    /**
     * Only the id and the pdf field are set.
     */
    public static void deleteBook(Activity activity,
                                  int id,
                                  String pdf,
                                  TaskRunner.Callback<Boolean> callback) {

        PDFModel model = new PDFModel();
        model.setId(id);
        model.setPdf(pdf);
        new DeleteBookTask(model, callback).execute(activity);
    }

    public static DownloadedBooksLauncher getInstance() {
        // The outer check avoids locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DownloadedBooksLauncher.class) {
                if (instance == null) {
                    instance = new DownloadedBooksLauncher();
                }
            }
        }
        return instance;
    }

    public static Boolean isEnableFileStreamPath(Context context) {
        return PDFSupportPref.isEnableFileStreamPath(context);
    }


    public static void openBookmarks(Context context) {
        Intent intent = new Intent(context, PDFBookmarkActivity.class);
        context.startActivity(intent);
    }

    public static void openDownload(Activity activity,
                                     int id,
                                     String title,
                                     String pdf,
                                     String pdfBaseUrlPrefix,
                                     String pdfUrl,
                                     String subtitle,
                                     boolean isAutoDownload,
                                     boolean openWithExternal,
                                     int viewCount,
                                     String host) {
        if (checkInitialized(activity)) {
            PDFModel model = new PDFModel();
            model.setId(id);
            model.setTitle(title);
            model.setPdf(pdf);
            // May be null, as openDownloadWithoutBaseUrl passes.
            model.setPdfBaseUrlPrefix(pdfBaseUrlPrefix);
            model.setPdfUrl(pdfUrl);
            model.setSubTitle(subtitle);
            model.setViewCount(viewCount);
            model.setViewCountFormatted(viewCount == 0 ? "" : BaseUtil.convertNumberUSFormat(viewCount));
            model.setHost(host);
            Intent intent = new Intent(activity, PDFFileDownloadActivity.class);
            intent.putExtra("extra_property", model);
            intent.putExtra("is_auto_download", isAutoDownload);
            intent.putExtra("is_open_external", openWithExternal);
            activity.startActivity(intent);
        }
    }


    public static void openDownloadWithoutBaseUrl(Activity activity,
                                                   int id,
                                                   String title,
                                                   String pdf,
                                                   String pdfUrl,
                                                   String subtitle,
                                                   boolean isAutoDownload,
                                                   boolean openWithExternal,
                                                   int viewCount,
                                                   String host) {
        // Same as openDownload with a null base URL prefix.
        openDownload(activity, id, title, pdf, null, pdfUrl, subtitle,
                isAutoDownload, openWithExternal, viewCount, host);
    }

    public static void openDownloadModel(Activity activity, PDFModel model, boolean isAutoDownload, boolean openWithExternal) {
        // A null model is ignored without a toast, after the initialization check.
        if (checkInitialized(activity) && model != null) {
            Intent intent = new Intent(activity, PDFFileDownloadActivity.class);
            intent.putExtra("extra_property", model);
            intent.putExtra("is_auto_download", isAutoDownload);
            intent.putExtra("is_open_external", openWithExternal);
            activity.startActivity(intent);
        }
    }


    public void removeActivityResultListener(int requestCode) {
        // The unlocked get only skips the lock when nothing is registered; a code mapped to a null
        // listener is therefore left in place.
        if (activityResultListeners.get(requestCode) != null) {
            synchronized (activityResultListeners) {
                activityResultListeners.remove(requestCode);
            }
        }
    }

    public void dispatchActivityResult(final int requestCode, int resultCode) {
        try {
            if (activityResultListeners.size() > 0) {
                // Iterates a copy so listeners can add or remove registrations during their
                // callback without a ConcurrentModificationException. Every listener gets the
                // result whatever code it was registered under; requestCode is passed through for
                // each to filter.
                Iterator<Map.Entry<Integer, PDFCallback.ActivityResultListener>> iterator = new HashMap<>(activityResultListeners).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PDFCallback.ActivityResultListener> next = iterator.next();
                    
                    PDFCallback.ActivityResultListener value = next.getValue();
                    // Null listeners stored in the map are skipped.
                    if (value != null) {
                        value.onActivityResult(requestCode, resultCode);
                    }
                }
            }
        } catch (Exception e) {
            // An exception from any listener is printed and ends the whole loop, so listeners
            // later in the copy's iteration order are not called.
            e.printStackTrace();
        }
    }

    public static void openDownloadedList(Context context) {
        Intent intent = new Intent(context, PDFBookmarkActivity.class);
        // Differs from openBookmarks only by this extra flag.
        intent.putExtra("is_show_downloaded_list", true);
        context.startActivity(intent);
    }

    public static void openPdfUri(Activity activity, int id, String title, String pdf, Uri uri) {
        // Adds a null subtitle and continues down the overload chain.
        openPdfUriWithSubtitle(activity, id, title, pdf, null, uri);
    }

    public static void openPdfUriWithSubtitle(Activity activity, int id, String title,
                                               String pdf, String subTitle, Uri uri) {
        // An empty string is the default stats JSON.
        openPdfUriWithStats(activity, id, title, pdf, subTitle, "", uri);
    }

    public static void openPdfUriWithStats(Activity activity, int id,
                                            String title, String pdf, String subTitle,
                                            String statsJson, Uri uri) {
        // true marks the file as already downloaded.
        openPdfUriAutoDownload(activity, id, title, pdf, subTitle, statsJson, uri,
                true);
    }

    public static void openPdfUriAutoDownload(Activity activity, int id,
                                               String title, String pdf, String subTitle,
                                               String statsJson, Uri uri,
                                               boolean isFileAlreadyDownloaded) {
        // A view count of 0 makes the formatted count empty in populateAndOpen.
        openPdfUriWithViewCount(activity, id, title, pdf, subTitle, statsJson, uri,
                isFileAlreadyDownloaded, 0);
    }

    public static void openPdfUriWithViewCount(Activity activity, int id,
                                                String title, String pdf, String subTitle,
                                                String statsJson, Uri uri,
                                                boolean isFileAlreadyDownloaded, int viewCount) {
        // Each call fills a new PDFModel, so no state carries over between launches.
        populateAndOpen(activity, new PDFModel(), id, title, pdf, subTitle, statsJson,
                uri, isFileAlreadyDownloaded, viewCount);
    }

    public void notifyBookmarkUpdate(int id, String text) {
        // Without a listener the update is dropped; the text is passed through
        // ArraysUtil.shortStringArrayList before delivery.
        if (getBookmarkUpdateListener() != null) {
            getBookmarkUpdateListener().onBookmarkUpdate(id, ArraysUtil.shortStringArrayList(text));
        }
    }

    public void addActivityResultListener(int requestCode, PDFCallback.ActivityResultListener activityResultListener) {
        synchronized (activityResultListeners) {
            // put replaces any listener already registered for requestCode.
            activityResultListeners.put(requestCode, activityResultListener);
        }
    }

    public PDFCallback.BookmarkUpdateListener getBookmarkUpdateListener() {
        return bookmarkUpdateListener;
    }

    public PDFDatabase getDatabase(Context context) {
        // Created on the first call with that call's context; later calls return the same database
        // and ignore their context.
        if (database == null) {
            database = PDFDatabase.create(context);
        }
        return database;
    }

    public PDFCallback.DynamicShare getDynamicShare() {
        return dynamicShare;
    }

    public void setLastUpdateListener(PDFCallback.LastUpdateListener lastUpdateListener) {
        if (this.lastUpdateListener != null) {
            this.lastUpdateListener = null;
        }
        // Only one last-update listener is held; a new one replaces the old, and passing null
        // clears it.
        this.lastUpdateListener = lastUpdateListener;
    }

    public PDFCallback.LastUpdateListener getLastUpdateListener() {
        return lastUpdateListener;
    }

    public DownloadedBooksLauncher setDynamicShare(PDFCallback.DynamicShare dynamicShare) {
        this.dynamicShare = dynamicShare;
        return this;
    }

    public DownloadedBooksLauncher setFileProvider(Context context, String authority) {
        // The authority is stored through PDFSupportPref, not held on this instance.
        PDFSupportPref.setFileProvider(context, authority);
        return this;
    }

    public DownloadedBooksLauncher addStatsListener(PDFCallback.StatsListener listener) {
        synchronized (statsListeners) {
            statsListeners.add(listener);
        }
        return this;
    }

    public void notifyStatsUpdated() {
        // Listeners run in registration order on the caller's thread.
        for (PDFCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }


    public int getTheme(Context context) {
        return PDFSupportPref.getTheme(context);
    }

    /**
     * @param context required context
     * @Note : DynamicShare is mandatory; without it a toast is shown and an exception is thrown
     * @return DownloadedBooksLauncher object.
     */
    public DownloadedBooksLauncher checkIntegration(Context context) {
        // Runs before the DynamicShare check, so it happens even when integration then fails.
        PDFFileUtil.initStorageFileMigrationOnApiLevel29(context);
        // Reads the singleton's DynamicShare; with a private constructor that is this same object.
        if (getInstance().getDynamicShare() == null) {
            BaseUtil.showToast(context, context.getString(MessageResIds.integrationErrorMessage));
            Logger.logIntegration(DownloadedBooksLauncher.class.getSimpleName(),
                    context.getString(MessageResIds.integrationErrorMessage),
                    "Need to set property PDFViewer.setDynamicShareListener and PDFViewer.setFileProvider",
                    Logger.getClassPath(Thread.currentThread().getStackTrace()));
            throw new UnsupportedOperationException(
                    context.getString(MessageResIds.integrationErrorMessage));
        }
        // Returned only on success, so the call can be chained after setDynamicShare.
        return this;
    }


}
