/*
 * Holds three fixed integer resource ids as compile-time constants.
 */
package app.helper;

/**
 * Resource ids.
 */
public final class ResourceIdsJ {
    public static final int firstId = 2131951929;

    public static final int secondId = 2131951933;

    public static final int thirdId = 2131951934;
}
