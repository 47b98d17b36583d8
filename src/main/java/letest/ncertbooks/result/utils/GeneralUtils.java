/*
 * Static helpers with no instance state: WebView font sizing, date string reformatting, resolving
 * content URIs to file paths, opening ContentActivity or BrowserActivity, wrapping HTML bodies in
 * a themed page, and showing centred toasts. The only shared state is the WEB_VIEW_FONT_SIZE
 * preference, which changeWebViewFontSize reads and writes through SharedPrefUtil so the size
 * persists between WebViews.
 */
package letest.ncertbooks.result.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.result.BrowserActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.constant.AppConstant;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.pref.AppPreferences;

public class GeneralUtils {

    private static final String TAG = "GeneralUtils";

    public static void changeWebViewFontSize(boolean increase, WebView mWebView) {

        int currentFontSize = SharedPrefUtil.getInt(AppConstant.SharedPref.WEB_VIEW_FONT_SIZE);

        // A stored 0 means no size was ever saved, because SharedPrefUtil.getInt returns 0 for a
        // missing key, so the WebView's own default is the starting point.
        if (currentFontSize == 0) {
            currentFontSize = mWebView.getSettings().getDefaultFontSize();
        }

        if (increase) {
            ++currentFontSize;
            // Only sizes 6 through 71 are saved and applied. For example, stored 0 with a WebView
            // default of 16 and increase true gives 17, which is saved; at 71 an increase gives
            // 72, which is rejected, and both the preference and the WebView stay unchanged.
            if (currentFontSize > 5 && currentFontSize < 72) {
                SharedPrefUtil.setInt(AppConstant.SharedPref.WEB_VIEW_FONT_SIZE, currentFontSize);
                mWebView.getSettings().setDefaultFontSize(currentFontSize);
            }
        } else {
            --currentFontSize;
            if (currentFontSize > 5 && currentFontSize < 72) {
                SharedPrefUtil.setInt(AppConstant.SharedPref.WEB_VIEW_FONT_SIZE, currentFontSize);
                mWebView.getSettings().setDefaultFontSize(currentFontSize);
            }
        }
    }

    public static String[] getArrayFromCommaSeperatedString(String stringData) {
        // Null or empty input yields null rather than an empty array. String.split drops trailing
        // empty pieces and keeps spaces, so "a, b," gives "a" and " b".
        if (stringData == null || stringData.equalsIgnoreCase("")) return null;
        return stringData.split(",");
    }

    /**
     * Parses a year-month-day string and rewrites it as day, full English month name, then year.
     * Any parse failure is printed and the empty string is returned.
     */
    public static String getFormatedDateFromDate(String dateString) {
        String strDate = "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString);
            strDate = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Parses a date with a time but outputs only the date part, in the same day, month name, year
     * form as above; on failure returns the empty string.
     */
    public static String getFormatedDateFromTimeStamp(String dateString) {
        String strDate = "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).parse(dateString);
            strDate = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Reads a 24-hour time and outputs it as a 12-hour time with AM or PM, followed by month name,
     * day and year; on failure returns the empty string.
     */
    public static String getFormatedDateWithTimeFromTimeStamp(String dateString) {
        String strDate = "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateString);
            strDate = new SimpleDateFormat("hh:mm a, MMMM dd, yyyy", Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * CursorLoader.loadInBackground runs the query on the calling thread and returns the file path
     * column of the first row, or null when the query yields no cursor.
     */
    private static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }


    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        // The document id is split on ":" and its second part is used as the image row _ID; an id
        // with no ":" throws ArrayIndexOutOfBoundsException here. When no image row matches, the
        // empty string is returned.
        String id = split[1];

        String filePath = "";
        ContentResolver contentResolver = context.getContentResolver();

        String selector = MediaStore.Images.Media._ID + "=?";
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selector, new String[]{id}, null);

        int columnindex = cursor.getColumnIndex(projection[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnindex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * ContentActivity has to read the int extra under Notification.BOARD_CATEGORY_ID, the same key
     * written here.
     */
    public static void goToContentPage(Context mContext, int board_category_id) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtra(AppConstant.Notification.BOARD_CATEGORY_ID, board_category_id);
        mContext.startActivity(intent);
    }

    public static String htmlData(Context mContext, String body) {
        String bgColor = "#FFFFFF";
        String fontColor = "#000000";
        boolean isDisplayModeDay = AppPreferences.isDayMode(mContext);
        // When AppPreferences.isDayMode returns true the page gets a black background with white
        // text; otherwise white with black. The IS_NIGHT_MODE_ENABLE value in the log is read
        // separately and does not affect the colours.
        if (isDisplayModeDay) {
            bgColor = "#000000";
            fontColor = "#FFFFFF";
        }
        Logger.e(TAG, "IS_NIGHT_MODE_ENABLE: " + SharedPrefUtil.getBoolean(AppConstant.SharedPref.IS_NIGHT_MODE_ENABLE) + ", ==>bgColor : " + bgColor);

        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")" +
                "}" +
                "body{" +
                "color:" + fontColor + "; background-color:" + bgColor + " ;" +
                "font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;}" +
                "img{display: inline;height: auto;max-width: 100%;} " +
                "td {padding: 6px 12px;}" +
                "</style>" +
                "<head><body>" + body + "</body></html>";

    }

    /**
     * Decodes the link, strips padding, then sends links ending in .pdf to
     * SocialUtil.openLinkInBrowser and every other link to BrowserActivity under the WEB_URL
     * extra.
     */
    public static void openUrl(String url, Context mContext) {
        Logger.e(TAG, "url : " + url);
        try {
            // Decoding turns "+" into a space.
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (IllegalArgumentException e) {
                // a "%" that starts no escape: the link is opened as given
            }
            // trim() removes only characters up to space, so the regexes also remove the
            // non-breaking space 0xA0 at both ends. For example, "%C2%A0doc.PDF" decodes to a
            // leading non-breaking space plus "doc.PDF", is stripped to "doc.PDF" and, lowercased,
            // ends with .pdf.
            url = url.replaceFirst("^[\\x00-\\x20\\xA0]+", "") // before string
                    .replaceFirst("[\\x00-\\x20\\xA0]+$", "")// after string
                    .trim();
            Logger.e(TAG, "decodedUrl : " + url);

            if (url.toLowerCase().endsWith(".pdf")) {
                SocialUtil.openLinkInBrowser(mContext, url);
            } else {
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra(AppConstant.WEB_URL, url);
                mContext.startActivity(intent);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The View argument is ignored; the message is shown as a centred toast.
     */
    public static void showSnakeBar(View v, String message) {
        showToast(message);
    }

    /**
     * Uses the application context from MyApplication, so it needs no Activity and can be called
     * from any code running on the main thread.
     */
    public static void showToast(String msg) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
