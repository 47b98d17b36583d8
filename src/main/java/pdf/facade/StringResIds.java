/*
 * Exposes string resource ids for error, success and cancel messages, assigned in a static
 * initializer so the fields can stay final.
 */
package pdf.facade;

import maharashtra.state.board.textbooks.R;

public final class StringResIds {

    static {
        errorMessage = R.string.error_message;
        successMessage = R.string.success_message;
        cancelMessage = R.string.cancel_message;
    }

    public static final int errorMessage;

    public static final int successMessage;

    public static final int cancelMessage;
}
