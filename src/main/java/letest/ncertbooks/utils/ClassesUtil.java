package letest.ncertbooks.utils;

import android.content.Context;

import com.helper.util.BaseUtil;

import letest.ncertbooks.utils.slider.ActionType;
import maharashtra.state.board.textbooks.R;

/**
 * Opens a URL according to a numeric action type.
 */
public class ClassesUtil {

    /**
     * ActionType.OPEN_BROWSER_IN_APP opens in an in-app browser, OPEN_BROWSER_CHROME in an external
     * browser, and any other value only shows a toast. Invalid URLs are never opened.
     */
    public static void openActivity(Context context, int actionType, String url) {
        if (actionType == ActionType.OPEN_BROWSER_IN_APP) {
            if (BaseUtil.isValidUrl(url)) {
                BaseUtil.openLinkInAppBrowser(context, context.getString(R.string.app_name), url);
            } else {
                BaseUtil.showToast(context, "Invalid Url!");
            }
        } else if (actionType == ActionType.OPEN_BROWSER_CHROME) {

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
