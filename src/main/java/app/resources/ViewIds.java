package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Views the login library's screens look up.
 */
public final class ViewIds {
    public static final int BUTTON_ANONYMOUS_SIGN_IN = R.id.button_anonymous_sign_in;
    public static final int BUTTON_GOOGLE_SIGN_IN = R.id.button_google_sign_in;
    public static final int BUTTON_GOOGLE_SIGN_IN_ASYNC = R.id.button_google_sign_in_async;
}
