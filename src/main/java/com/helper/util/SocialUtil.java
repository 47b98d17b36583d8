/*
 * Passes browser link opening straight through to BaseUtil.
 */
package com.helper.util;

import android.content.Context;

public class SocialUtil {

    public static void openLinkInBrowserChrome(Context context, String url) {
        BaseUtil.openLinkInBrowserChrome(context, url);
    }
}
