package helperres;

import maharashtra.state.board.textbooks.R;

/**
 * Resource ids of the helper library's progress dialog: its theme.
 */
public final class PopupProgressTheme {
    /**
     * This comes from the app's R; renaming the style breaks this at compile time.
     */
    public static final int THEME = R.style.HelperDialogTheme;
}
