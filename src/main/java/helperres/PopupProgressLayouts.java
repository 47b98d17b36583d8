package helperres;

import maharashtra.state.board.textbooks.R;

/**
 * Resource ids of the helper library's progress dialog: its two layouts.
 */
public final class PopupProgressLayouts {
    /**
     * These come from the app's R; renaming either layout file breaks this at compile time.
     */
    public static final int LAYOUT_DEFAULT = R.layout.helper_popup_progress;
    public static final int LAYOUT_LARGE = R.layout.helper_popup_progress_large;
}
