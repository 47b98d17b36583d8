package app.feature;

/**
 * Fixed integer layout identifiers; they must match the resources built into the app.
 */
public final class AppFeatureLayoutIds {
    public static final int firstId = 2131492967;
    public static final int secondId = 2131492968;
    public final static int thirdId = 2131493152;
}
