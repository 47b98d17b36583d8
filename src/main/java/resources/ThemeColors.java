package resources;

import maharashtra.state.board.textbooks.R;

/**
 * Theme colours the login library uses.
 */
public final class ThemeColors {
    /**
     * A colour resource id, not a colour value; resolve it through a Context before use.
     */
    public static final int linkColor = R.color.login_accent;
}
