/*
 * Holds, as constants, the R view ids that the rating and update dialogs' code looks up: the
 * rating title, body and two buttons, the update text and button, and the version texts. Renaming
 * one of these ids in every layout breaks compilation here.
 */
package app.feature;

import maharashtra.state.board.textbooks.R;

/**
 * View ids of the update/rating layouts that AppFeatureLayoutIds names.
 */
public final class AppFeatureViewIds {
    public static final int titleId = R.id.rate_title;
    public static final int bodyId = R.id.rate_body;
    public static final int negativeId = R.id.button_negative;
    public static final int positiveId = R.id.button_positive;
    public static final int updateTextId = R.id.update_text;
    public static final int updateButtonId = R.id.update_button;
    public static final int versionTitleId = R.id.version_title;
    public static final int versionBodyId = R.id.version_body;
}
