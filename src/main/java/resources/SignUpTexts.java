package resources;

import maharashtra.state.board.textbooks.R;

/**
 * Texts of the login library's email sign-up link.
 */
public final class SignUpTexts {
    /**
     * Resource ids, not texts: each must be resolved through a Context before it is shown.
     */
    public static final int signUp = R.string.login_sign_up;
    public static final int createAccountFormat = R.string.login_create_account_format;
}
