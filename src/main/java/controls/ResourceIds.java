package controls;

import maharashtra.state.board.textbooks.R;

/**
 * The views of a progress button's layout that ui.button.LoadingButton finds.
 */
public final class ResourceIds {
    /**
     * These come from the app's R, so the button layout must declare all three ids.
     */
    public static final int BUTTON = R.id.btnAction;
    public static final int PROGRESS_BAR = R.id.pbAction;
    public static final int ICON = R.id.ivActionIcon;
}
