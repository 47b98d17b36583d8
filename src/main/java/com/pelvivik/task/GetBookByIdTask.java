package com.pelvivik.task;

import android.content.Context;

import com.pelvivik.model.PDFModel;

import pdf.facade.DownloadedBooksLauncher;

public class GetBookByIdTask {

    /** The saved book with this id, or null; runs on the caller's thread. */
    public static PDFModel fetchFromDB(Context context, int id, String title) {
        // The match is on the id alone, the row's primary key.
        return DownloadedBooksLauncher.getInstance().getDatabase(context).pdfHistoryDAO().getById(id);
    }
}
