package app.feature;

/**
 * Fixed integer resource identifiers; they must match the resources built into the app.
 */
public final class AppFeatureIds {
   public static final int firstId = 2131099678;
   public static final int secondId = 2131099680;
}
