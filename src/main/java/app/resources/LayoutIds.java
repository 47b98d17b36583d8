package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Layouts of the login library's screens.
 */
public final class LayoutIds {
    public static final int ACTIVITY_ANONYMOUS_AUTH = R.layout.activity_anonymous_auth;
}
