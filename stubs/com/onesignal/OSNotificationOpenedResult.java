// Stand-in for OneSignal 4.x OSNotificationOpenedResult (com.onesignal:OneSignal): a tapped push.
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
