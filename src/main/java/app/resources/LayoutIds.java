/*
 * Gives the login library's screens their layout resource ids from this app's R class, so renaming
 * one of these layouts breaks compilation here rather than at run time.
 */
package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Layouts of the login library's screens.
 */
public final class LayoutIds {
    public static final int ACTIVITY_ANONYMOUS_AUTH = R.layout.activity_anonymous_auth;
    public static final int activityLogin = R.layout.activity_login;
    public static final int activityLoginMobile = R.layout.activity_login_mobile;
    public static final int activityProfile = R.layout.activity_profile;
    public static final int fragment_profile_result = R.layout.fragment_profile_result;
}
