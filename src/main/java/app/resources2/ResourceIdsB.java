/*
 * Holds two fixed integer resource ids as compile-time constants.
 */
package app.resources2;

/**
 * Resource ids.
 */
public final class ResourceIdsB {
    public static final int firstId = 2131165291;

    public static final int secondId = 2131165292;
}
