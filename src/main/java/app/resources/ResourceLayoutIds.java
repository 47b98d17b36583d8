/*
 * Holds a single fixed integer id as a public constant.
 */
package app.resources;

public final class ResourceLayoutIds {
    public static final int layoutId = 2130903062;
}
