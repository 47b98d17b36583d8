package app.feature;

import maharashtra.state.board.textbooks.R;

/**
 * Theme of the version dialog.
 */
public final class AppFeatureStringIds {
   public static final int versionDialogTheme = R.style.VersionDialogTheme;
}
