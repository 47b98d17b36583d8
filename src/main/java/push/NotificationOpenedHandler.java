package push;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The user taps a push: it is stored (if the app was not running when it arrived) and marked
 * read, and the app starts with its data, which HomeDashboard routes (SupportUtil.handleNotification).
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        MyApplication app = MyApplication.getInstance();
        OSNotification notification = result.getNotification();
        if (app == null || notification == null) {
            return;
        }
        // Stores the push if it was not saved when it arrived. The uuid check prevents a second
        // copy.
        NotificationForegroundHandler.save(notification);
        app.saveRecordAsync(notification.getNotificationId(), 0, NotificationForegroundHandler.getData(notification));
        Intent intent = new Intent(app, SplashActivity.class);
        // NEW_TASK is required when starting an activity from the application context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The data is passed as JSON text and is never null.
        intent.putExtra(SupportUtil.EXTRA_NOTIFICATION_PAYLOAD, NotificationForegroundHandler.getData(notification).toString());
        app.startActivity(intent);
    }
}
