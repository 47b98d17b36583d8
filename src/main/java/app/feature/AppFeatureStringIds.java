package app.feature;

/**
 * Fixed integer string identifier; it must match the resource built into the app.
 */
public final class AppFeatureStringIds {
   public static final int titleId = 2131951638;
}
