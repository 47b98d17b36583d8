package app.feature;

import maharashtra.state.board.textbooks.R;

/**
 * Layouts of the in-app update sheet, the version dialog and the rating card.
 */
public final class AppFeatureLayoutIds {
    public static final int updatePendingSheet = R.layout.update_pending_sheet;
    public static final int versionDialog = R.layout.version_dialog;
    public final static int rateUsCard = R.layout.rate_us_card;
}
