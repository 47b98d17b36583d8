/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.helper;

/**
 * Resource ids.
 */
public final class ResourceIdsG {
    public static final int id = 2131623938;
}
