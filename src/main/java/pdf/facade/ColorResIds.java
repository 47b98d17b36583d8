/*
 * Exposes app color resource ids, primary and accent, assigned once at class initialization.
 */
package pdf.facade;

import maharashtra.state.board.textbooks.R;

public final class ColorResIds {

    static {
        primaryColor = R.color.white;
        accentColor = R.color.accent_color;
    }

    public static final int accentColor;

    public static final int primaryColor;
}
