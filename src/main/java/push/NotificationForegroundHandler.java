package push;

import com.helper.task.TaskRunner;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import app.database.NcertDatabaseHelper;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.Logger;
import model.NotificationItem;

/**
 * A push that arrives while the app runs. It is stored in the notification list (the bell's
 * unread badge counts it) and shown. A silent push ("is_show" 0) only carries settings: a new
 * "board_host" is saved and nothing is shown. (This is the work of the OneSignal-3
 * MyNotificationExtenderService, which the OneSignal-4 API replaced with this handler.)
 */
public class NotificationForegroundHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    private static final String TAG = "NotificationHandler";

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        OSNotification notification = event.getNotification();
        JSONObject data = getData(notification);
        // optString returns "" for a missing key, so only an explicit "0" makes the push silent.
        if (data.optString("is_show").equalsIgnoreCase("0")) {
            Logger.log(TAG, "is_show => " + data.optString("is_show"));
            // An empty or missing board_host keeps the saved value.
            if (!data.optString("board_host").equalsIgnoreCase("")) {
                SharedPrefUtil.setString("board_host", data.optString("board_host"));
                Logger.log(TAG, "New BOARD_HOSTNAME : " + data.optString("board_host"));
            }
            // Completing with null means the push is not displayed.
            event.complete(null);
            return;
        }
        save(notification);
        event.complete(notification);
    }

    static JSONObject getData(OSNotification notification) {
        JSONObject data = notification.getAdditionalData();
        // Never returns null, so callers can use opt* methods without checks.
        return data != null ? data : new JSONObject();
    }

    /**
     * Adds the push to notification_list once (by its OneSignal id), off the main thread, then
     * tells the open screens so the badge refreshes.
     */
    static void save(OSNotification notification) {
        MyApplication app = MyApplication.getInstance();
        // Without the application instance nothing is stored.
        if (app == null) {
            return;
        }
        JSONObject data = getData(notification);
        NotificationItem item = new NotificationItem();
        item.setUuid(notification.getNotificationId());
        item.setTitle(notification.getTitle());
        item.setType(data.optInt("type"));
        item.setItemId(data.optInt("id"));
        // Time of receipt in epoch milliseconds, stored as text.
        item.setUpdatedAt(String.valueOf(System.currentTimeMillis()));
        try {
            // Works on a copy, so adding body leaves the notification's own data unchanged.
            JSONObject json = new JSONObject(data.toString());
            // An existing body key in the data is kept.
            if (!json.has("body") && notification.getBody() != null) {
                json.put("body", notification.getBody());
            }
            item.setJsonData(json.toString());
        } catch (Exception e) {
            // If copying fails, the data is stored as it came, without body.
            item.setJsonData(data.toString());
        }
        TaskRunner.getInstance().executeAsync(() -> {
            NcertDatabaseHelper db = app.getRepository();
            db.runInTransaction(() -> {
                // The check and the insert share one transaction. A push saved by both handlers is
                // therefore stored only once.
                if (db.isNotificationMissing(item.getUuid())) {
                    db.insertPushNotification(item);
                }
                return null;
            });
            return true;
        }, result -> app.notifyNotificationListeners());
    }
}
