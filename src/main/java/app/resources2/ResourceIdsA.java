/*
 * Holds three fixed integer resource ids as compile-time constants.
 */
package app.resources2;

/**
 * Resource ids.
 */
public final class ResourceIdsA {
    public static final int firstId = 2130968626;

    public static final int secondId = 2130969243;

    public static final int thirdId = 2130969519;
}
