package helperres;

import maharashtra.state.board.textbooks.R;

/**
 * Resource ids of the helper library's progress dialog: its message view.
 */
public final class PopupProgressViews {
    /**
     * This comes from the app's R; removing the view id breaks this at compile time.
     */
    public static final int MESSAGE = R.id.helper_tv_message;
}
