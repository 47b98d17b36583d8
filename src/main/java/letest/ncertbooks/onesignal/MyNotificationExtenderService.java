package letest.ncertbooks.onesignal;

import com.onesignal.aw;
import com.onesignal.bk;
import com.onesignal.w;

import letest.ncertbooks.result.config.BoardConfig;
import letest.ncertbooks.utils.Logger;

import org.json.JSONObject;

/*
Extends the OneSignal notification extender service to handle notification data
*/

public class MyNotificationExtenderService extends w {

    String logTag = "MyNotificationExtender";

    // We will override the available method
    @Override
    protected boolean a(aw notification) {
        Logger.log(logTag, "" + notification.c.i);
        JSONObject data = notification.c.f; // Get notification data
        //Sound can be 0 (disable) or 1 (enable)
        if (data.optString("sound").equalsIgnoreCase("0")) {
            Logger.log(logTag, "Sound Disable");
            bk.c(false);
        } else {
            // Also reached when "sound" is absent, because optString then returns an empty string.
            Logger.log(logTag, "Sound Enable");
            bk.c(true);
        }

        // Settings used when the notification is displayed
        com.onesignal.w.a_2 extender = new com.onesignal.w.a_2();
        // A missing "is_show" key gives an empty string, so only an explicit "0" skips
        // a(extender); any other value reaches it.
        if (data.optString("is_show").equalsIgnoreCase("0")) {

            Logger.log(logTag, "is_show => " + data.optString("is_show"));
            /** Update BOARD_HOSTNAME from data */
            if (!data.optString("board_host").equalsIgnoreCase("")) {
                // An empty or missing "board_host" never overwrites the saved value.
                BoardConfig.save("board_host", data.optString("board_host"));

                Logger.log(logTag, "New BOARD_HOSTNAME : " + data.optString("board_host"));
            }
        } else {
            a(extender); // Create notification
        }
        // Returns true on every path, including when a(extender) is skipped.
        return true;
    }


}
