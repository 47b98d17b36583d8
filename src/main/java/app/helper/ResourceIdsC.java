/*
 * Holds three fixed integer resource ids as compile-time constants.
 */
package app.helper;

/**
 * Resource ids.
 */
public final class ResourceIdsC {
    public static final int firstId = 2131099729;

    public static final int secondId = 2131100533;

    public static final int thirdId = 2131100534;
}
