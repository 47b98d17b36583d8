// Stand-in for the OneSignal Android SDK 4.x (com.onesignal:OneSignal), whose pushes come only from OneSignal's servers.
// Only the members the app calls. No server is reached: the stand-in keeps the handlers the app
// registers, and a run or test hands a notification to them through deliverNotification (a push that
// arrives while the app runs) and openNotification (the user taps it); these two are the stand-in's own.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static Context appContext;
    private static String appId;
    private static OSDeviceState deviceState;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        registerDevice();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        registerDevice();
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }

    /** Null until both initWithContext and setAppId have run, as in the SDK. */
    public static OSDeviceState getDeviceState() {
        return deviceState;
    }

    private static void registerDevice() {
        if (appContext != null && appId != null && deviceState == null) {
            // The id is not persisted, so each process gets a new one, unlike OneSignal.
            deviceState = new OSDeviceState(UUID.randomUUID().toString());
        }
    }

    /**
     * Stand-in entry point: a push arrives while the app runs. The foreground handler gets it; the
     * notification it completes with is returned (null when the handler keeps it from showing).
     */
    public static OSNotification deliverNotification(OSNotification notification) {
        if (foregroundHandler == null) {
            return notification;
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        foregroundHandler.notificationWillShowInForeground(event);
        // An event that is never completed gives null here, whereas OneSignal shows the
        // notification after its timeout.
        return event.getCompletedNotification();
    }

    /** Stand-in entry point: the user taps a notification; the opened handler gets it. */
    public static void openNotification(OSNotification notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
