// Stand-in for OneSignal 4.x OSDeviceState (com.onesignal:OneSignal): the id this device got on init.
package com.onesignal;

public class OSDeviceState {

    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
