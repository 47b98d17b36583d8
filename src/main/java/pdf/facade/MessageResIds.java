package pdf.facade;

import maharashtra.state.board.textbooks.R;

/**
 * The integration error message id, assigned once in the static block at class initialization.
 */
public final class MessageResIds {

    static {
        // Assigned here, so it is not a compile-time constant and other classes read it at run
        // time.
        integrationErrorMessage = R.string.pdf_integration_error_message;
    }

    public static final int integrationErrorMessage;
}
