package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Views the login library's screens look up.
 */
public final class ViewIds {
    public static final int BUTTON_ANONYMOUS_SIGN_IN = R.id.button_anonymous_sign_in;
    public static final int BUTTON_GOOGLE_SIGN_IN = R.id.button_google_sign_in;
    public static final int BUTTON_GOOGLE_SIGN_IN_ASYNC = R.id.button_google_sign_in_async;
    public static final int profileContainer = R.id.profileContainer;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_edit = R.id.btn_edit;
    public static final int tv_action_bar_title = R.id.tv_action_bar_title;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_result = R.id.tv_result;
    public static final int tv_class = R.id.tv_class;
    public static final int tv_roll_number = R.id.tv_roll_number;
    public static final int tv_roll_code = R.id.tv_roll_code;
}
