/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.helper;

/**
 * Resource ids.
 */
public final class ResourceIdsE {
    public static final int id = 2131361861;
}
