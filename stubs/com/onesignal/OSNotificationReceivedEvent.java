// Stand-in for OneSignal 4.x OSNotificationReceivedEvent (com.onesignal:OneSignal): a push arriving in
// the foreground; complete(notification) shows it, complete(null) keeps it from showing.
package com.onesignal;

public class OSNotificationReceivedEvent {

    private final OSNotification notification;
    private OSNotification completedNotification;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        completedNotification = notification;
    }

    OSNotification getCompletedNotification() {
        return completedNotification;
    }
}
