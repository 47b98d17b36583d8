/*
 * Holds two fixed integer resource ids as compile-time constants.
 */
package app.helper;

/**
 * Resource ids.
 */
public final class ResourceIdsH {
    public static final int firstId = 2131820547;

    public static final int secondId = 2131820549;
}
