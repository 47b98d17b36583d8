/*
 * Gathers static helpers used across the app. Flavour checks compare the running package name with
 * lists in AppConstant, so one code base behaves differently per build. Screen routes build
 * intents with the extras each target reads; a push reaches handleNotification either from the
 * launch intent, where the payload is removed after one use, or as a payload string, and ends in
 * the daily-update screen, the PDF download screen or the browser. Store, share and link helpers
 * fall back or show a toast when no app handles the intent, and formatting helpers turn dates and
 * numbers into display text.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.helper.util.BaseUtil;
import com.midanix.AdsManager;
import com.midanix.NativeAdItemViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import letest.ncertbooks.activity.DailyUpdateFullDesActivity;
import letest.ncertbooks.activity.NcertNewsUpdatesActivity;
import letest.ncertbooks.utils.pref.AppPreferences;
import maharashtra.state.board.textbooks.R;
import model.ClassItem;
import pdf.facade.DownloadedBooksLauncher;

/**
 * The app's shared helpers: flavour checks by package name, ads, sharing and store links, screen
 * routes, toasts and small formatting.
 */
public class SupportUtil {

    /** Intent extra carrying a tapped push's data (JSON text) to HomeDashboard. */
    public static final String EXTRA_NOTIFICATION_PAYLOAD = "notification_payload";
    /** Push type of a daily-update article; its "id" is the article id. */
    public static final int NOTIFICATION_TYPE_DAILY_UPDATE = 2;
    /** Category of the daily updates (the parent of the class categories 27066..27073). */
    private static final String DAILY_UPDATE_IDS = "27065";

    /**
     * True for null, for text that is blank after trimming, and for the word "null" in any letter
     * case.
     */
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().isEmpty() || s.equalsIgnoreCase("null");
    }

    private static boolean isPackageIn(Context context, String[] packages) {
        // A null context counts as no match, so every flavour check below is false without a
        // context.
        return context != null && Arrays.asList(packages).contains(context.getPackageName());
    }

    public static boolean isCustomSplash(Context context) {
        return isPackageIn(context, AppConstant.customSplashPackages);
    }

    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return isPackageIn(context, AppConstant.statsEnabledPackages);
    }

    public static boolean isSelfStudyDesign(Context context) {
        return isPackageIn(context, AppConstant.isSelfStudyDesign);
    }

    public static boolean isStateBoardResultDesign(Context context) {
        return isPackageIn(context, AppConstant.isStateBoardResultDesign);
    }

    public static boolean isConvertRomen(Context context) {
        return isPackageIn(context, AppConstant.isConvertRomen);
    }

    public static boolean isCustomDirectoryPDFViewer(Context context) {
        return isPackageIn(context, AppConstant.directoryPDFViewer);
    }

    /**
     * Ignores the context and returns the AppConstant folder name for every flavour.
     */
    public static String getCustomDirectoryPDFViewer(Context context) {
        return AppConstant.DIR_PDF_VIEWER;
    }

    public static String getSecurityCode(Context context) {
        return AppPreferences.getSecurityCode(context);
    }

    /** The class circle shows the class number ("Class 5" shows "5"). */
    public static int getDataHolderType(Context context) {
        // Fixed for this app, whatever the context.
        return 2;
    }

    public static String getDailyUpdateIds() {
        return DAILY_UPDATE_IDS;
    }

    public static String TodayTime() {
        // Two-digit day and month and four-digit year joined by dashes, in the device's default
        // time zone.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    /** "2024-03-05 10:20:30" (or "2024-03-05") becomes "05 Mar 2024"; other text is kept. */
    public static String convertTime(String time) {
        if (isEmptyOrNull(time)) {
            return "";
        }
        try {
            // More than ten characters after trimming is taken to include a time, since the date
            // part alone is exactly ten. A parse failure returns the original text, untrimmed.
            String pattern = time.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(time.trim());
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Greedy conversion: the largest value that fits is taken again and again, and the table holds
     * the subtractive pairs (900, 400, 90, 40, 9, 4) so no letter repeats four times. For 14, 10
     * gives X and leaves 4, which gives IV, so XIV. Zero or a negative number gives an empty
     * string.
     */
    public static String integerToRoman(int num) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (num >= values[i]) {
                num -= values[i];
                roman.append(numerals[i]);
            }
        }
        return roman.toString();
    }

    public static ArrayList<ClassItem> getClassModels(String[] titles, int[] ids) {
        return getClassModels(titles, ids, true);
    }

    /**
     * One item per id, titled by the same index.
     */
    public static ArrayList<ClassItem> getClassModels(String[] titles, int[] ids, boolean showIcon) {
        ArrayList<ClassItem> items = new ArrayList<>();
        // Either array being null gives an empty list, not null.
        if (titles == null || ids == null) {
            return items;
        }
        // Stops at the shorter array: 3 ids with 2 titles give 2 items.
        for (int i = 0; i < ids.length && i < titles.length; i++) {
            ClassItem item = new ClassItem();
            item.setId(ids[i]);
            item.setTitle(titles[i]);
            items.add(item);
        }
        return items;
    }

    /** Text of an asset file, or null when it can't be read. */
    public static String getAssets(Context context, String path) {
        // try-with-resources closes the asset stream even on failure; any error, a missing file
        // included, returns null.
        try (InputStream in = context.getAssets().open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1 at the end of the stream, then decodes
            // all the bytes at once as UTF-8, so a multi-byte character split across two chunks
            // still decodes correctly.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getManifestMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Null when the manifest has no meta-data, when the key is missing or its value is not
            // a string, or when the lookup fails.
            return metaData != null ? metaData.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void initAds(RelativeLayout container, Activity activity) {
        // Banners loaded without an event name are tagged "default".
        initAds(container, activity, "default");
    }

    public static void initAds(RelativeLayout container, Activity activity, String event) {
        AdsManager adsManager = AdsManager.getInstance();
        // The banner loads only when the container, the activity and the ads manager all exist;
        // otherwise the call does nothing.
        if (container != null && activity != null && adsManager != null) {
            adsManager.loadBanner(container, activity, event);
        }
    }

    public static void loadNativeAd(Activity activity, RelativeLayout container, boolean isSmallAd, int layoutRes) {
        if (activity == null || container == null) {
            return;
        }
        // Inflated without attaching, then added once the old views are cleared, so the container
        // holds only this ad layout when the ad is bound into it.
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        container.removeAllViews();
        container.addView(view);
        NativeAdsUIUtil.bindUnifiedNativeAd(activity, new NativeAdItemViewHolder(container), isSmallAd);
    }

    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        if (activity != null && actionBar != null) {
            // Day mode uses the app's primary colour; any other mode uses a fixed colour constant.
            int color = AppPreferences.isDayMode(activity)
                    ? ContextCompat.getColor(activity, R.color.colorPrimary) : 0xFF212123;
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    private static String getStoreUrl(Context context) {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void share(String message, Activity activity) {
        // A message that is not empty goes on its own line above the app name and the store link;
        // an empty, blank or "null" message is left out.
        String text = (isEmptyOrNull(message) ? "" : message + "\n")
                + activity.getString(R.string.app_name) + "\nDownload now: " + getStoreUrl(activity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is shown every time instead of a remembered default app.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateUs(Activity activity) {
        // Tries the store app's market link first and falls back to the store's web page.
        openStore(activity, "market://details?id=" + activity.getPackageName(), getStoreUrl(activity));
    }

    /** "More apps": the store's search for the maker's other books apps. */
    public static void accountAppOpens(Activity activity) {
        // The app name is URL-encoded so spaces and symbols survive in the search query.
        String query = Uri.encode(activity.getString(R.string.app_name));
        openStore(activity, "market://search?q=" + query + "&c=apps",
                "https://play.google.com/store/search?q=" + query + "&c=apps");
    }

    private static void openStore(Activity activity, String marketUrl, String webUrl) {
        // Two attempts, the market scheme and then the web address; the toast appears only when
        // neither has a handler.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (ActivityNotFoundException ignored) {
                customToast(activity, "No app can open the store");
            }
        }
    }

    public static void openUpdatesActivity(Activity activity, String catIds, String title, int isBookmark) {
        Intent intent = new Intent(activity, NcertNewsUpdatesActivity.class);
        intent.putExtra("cat_id", catIds);
        intent.putExtra("title", title);
        intent.putExtra("isbookmark", isBookmark);
        activity.startActivity(intent);
    }

    public static void openDailyUpdatesActivity(Activity activity, int id, int catId) {
        Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cat_id", catId);
        activity.startActivity(intent);
    }

    public static void openPdfDownloadActivity(Activity activity, int id, String title, String pdf, String pdfUrl,
                                               String subtitle, boolean isAutoDownload, boolean openExternal, int viewCount) {
        // openDownloadWithoutBaseUrl takes the URL fifth and the subtitle sixth.
        DownloadedBooksLauncher.openDownloadWithoutBaseUrl(activity, id, title, pdf, pdfUrl, subtitle,
                isAutoDownload, openExternal, viewCount, null);
    }

    /**
     * Routes a tapped push that started the app: NotificationOpenedHandler puts its data on the
     * launch intent, which the splash hands on to HomeDashboard. It is handled once.
     */
    public static void handleNotification(Activity activity) {
        Intent intent = activity.getIntent();
        // The extra is removed before routing, so a later call on the same intent does nothing.
        if (intent != null && intent.hasExtra(EXTRA_NOTIFICATION_PAYLOAD)) {
            String payload = intent.getStringExtra(EXTRA_NOTIFICATION_PAYLOAD);
            intent.removeExtra(EXTRA_NOTIFICATION_PAYLOAD);
            handleNotification(activity, payload);
        }
    }

    /**
     * Opens what a push points at: a daily-update article ("type" 2 with its "id"), else a book
     * ("pdf": its URL, with "id" and "title") in the PDF download screen, else a web page ("url").
     */
    public static void handleNotification(Activity activity, String payload) {
        // A missing activity, or an empty, blank or "null" payload, is ignored.
        if (activity == null || isEmptyOrNull(payload)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(payload);
            int id = data.optInt("id", 0);
            // Checked in order, so a payload with both the daily-update type and a pdf opens the
            // article. Type 2 without a positive id falls through to the pdf and url checks.
            if (data.optInt("type") == NOTIFICATION_TYPE_DAILY_UPDATE && id > 0) {
                openDailyUpdatesActivity(activity, id, data.optInt("cat_id", 0));
            } else if (!isEmptyOrNull(data.optString("pdf"))) {
                String url = data.optString("pdf");
                // The file name is the URL's last path segment, so a URL ending in
                // /books/maths.pdf gives maths.pdf. The title fills both the title and the
                // subtitle, and the download starts at once (auto download true, external open
                // false, view count 0).
                openPdfDownloadActivity(activity, id, data.optString("title"), Uri.parse(url).getLastPathSegment(),
                        url, data.optString("title"), true, false, 0);
            } else if (!isEmptyOrNull(data.optString("url"))) {
                BaseUtil.openLinkInBrowserChrome(activity, data.optString("url"));
            }
        } catch (Exception e) {
            // Malformed JSON or a failure while opening is logged and goes no further than this
            // method.
            Logger.e("handleNotification", "" + e.getMessage());
        }
    }

    public static void customToast(Context context, String message) {
        BaseUtil.showToast(context, message);
    }

    public static void showToastCentre(Context context, String message) {
        BaseUtil.showToastCentre(context, message);
    }

    public static void showToastWrongData(Context context) {
        showToastCentre(context, "Wrong data");
    }

    public static void showNoData(View view) {
        if (view != null) {
            // Only shows the view; hiding it again is left to the caller, as BooksActivity does.
            view.setVisibility(View.VISIBLE);
        }
    }
}
