package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Colours of the login library's mobile login screen.
 */
public final class ColorIds {
    /**
     * The login library reads these fields, so each must name a colour of this app.
     */
    public static final int statusBar = R.color.login_accent;
    public static final int disabledText = R.color.login_disabled_text;
}
