/*
 * Single-method callback with no arguments or result, usable as a lambda target.
 */
package letest.ncertbooks.utils;

public interface OnNotificationReceived {
    void onNotificationReceived();
}
