/*
 * Exposes the PDF viewer layout resource id, assigned at class initialization.
 */
package pdf.facade;

import maharashtra.state.board.textbooks.R;

public final class LayoutResIds {

    static {
        pdfViewerLayout = R.layout.activity_pdf;
    }

    public static final int pdfViewerLayout;

}
