package letest.ncertbooks.utils;

import android.content.Context;

import com.helper.util.BaseUtil;

import maharashtra.state.board.textbooks.R;

/**
 * Opens a URL according to a numeric action type.
 */
public class ClassesUtil {

    /**
     * actionType 1 opens in an in-app browser, 2 opens in an external browser, and any other value
     * only shows a toast. Invalid URLs are never opened.
     */
    public static void openActivity(Context context, int actionType, String url) {
        if (actionType == 1) {
            if (BaseUtil.isValidUrl(url)) {
                BaseUtil.openLinkInAppBrowser(context, context.getString(R.string.app_name), url);
            } else {
                BaseUtil.showToast(context, "Invalid Url!");
            }
        } else if (actionType == 2) {

            if (BaseUtil.isValidUrl(url)) {
                BaseUtil.openLinkInBrowserChrome(context, url);
            }
            else {
                BaseUtil.showToast(context, "Invalid Url!");
            }
        }
        else {
            BaseUtil.showToast(context, "Action undefined!");
        }

    }
}
