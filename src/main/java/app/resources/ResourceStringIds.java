/*
 * Holds two fixed integer ids as public constants, never changed at runtime.
 */
package app.resources;

public final class ResourceStringIds {
   public static final int firstId = 2131820547;
   public static final int secondId = 2131820549;
}
