package app.feature;

import maharashtra.state.board.textbooks.R;

/**
 * Colours of the in-app update snackbar.
 */
public final class AppFeatureIds {
   public static final int updateBackground = R.color.update_background;
   public static final int updateAction = R.color.update_action;
}
