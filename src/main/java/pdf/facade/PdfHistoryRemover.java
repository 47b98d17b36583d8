/*
 * Deletes one PDF history row by id through the shared launcher's lazily created database, using
 * the context given at construction.
 */
package pdf.facade;

import android.content.Context;

public class PdfHistoryRemover {


    private final Context context;

    public PdfHistoryRemover(Context context) {
        this.context = context;
    }

    public void deleteHistoryEntry(int id) {
        // If the database has not been created yet, this stored context is the one used to create
        // it.
        DownloadedBooksLauncher.getInstance()
                .getDatabase(context)
                .pdfHistoryDAO()
                .delete(id);
    }


}
