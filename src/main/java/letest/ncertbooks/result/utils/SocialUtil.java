/*
 * Shares the app with an empty message and opens links in whichever app handles them, showing a
 * toast when none can.
 */
package letest.ncertbooks.result.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import letest.ncertbooks.utils.SupportUtil;

/**
 * Sharing and outside links for the board-result screens.
 */
public class SocialUtil {

    public static void shareAndroidApp(Activity activity) {
        // With an empty message the shared text is just the app name and its store link.
        SupportUtil.share("", activity);
    }

    public static void openLinkInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The flag lets a context that is not an activity start the viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SupportUtil.customToast(context, "No app can open this link");
        }
    }
}
