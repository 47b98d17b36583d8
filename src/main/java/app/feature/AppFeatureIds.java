package app.feature;

import maharashtra.state.board.textbooks.R;

/**
 * Colours of the in-app update snackbar.
 */
public final class AppFeatureIds {
   public static final int firstId = R.color.update_background;
   public static final int secondId = R.color.update_action;
}
