/*
 * execute runs the whole delete on TaskRunner's worker and hands the result to the callback given
 * at construction. The file path comes from the stored row when it has one; otherwise it comes
 * from PDFFileUtil and the model's pdf name, the same place the download screen saves books.
 */
package com.pelvivik.task;

import android.app.Activity;
import android.text.TextUtils;

import com.helper.task.TaskRunner;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;
import java.util.concurrent.Callable;

import pdf.facade.DownloadedBooksLauncher;

/**
 * Deletes a downloaded book: its file and its row in the PDF database. The callback gets true
 * when the file is gone.
 */
public class DeleteBookTask {
    private final PDFModel model;
    private final TaskRunner.Callback<Boolean> callback;

    public DeleteBookTask(PDFModel model, TaskRunner.Callback<Boolean> callback) {
        this.model = model;
        this.callback = callback;
    }

    public void execute(final Activity activity) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PDFDatabase.PDFHistoryDAO dao = DownloadedBooksLauncher.getInstance().getDatabase(activity).pdfHistoryDAO();
                PDFModel saved = dao.getById(model.getId());
                File file = saved != null && !TextUtils.isEmpty(saved.getFilePath())
                        ? new File(saved.getFilePath()) : PDFFileUtil.getFile(activity, model.getPdf());
                // Success is judged by whether the file still exists afterwards, so a file that
                // was already missing also yields true.
                file.delete();
                // The row is removed even when the file could not be deleted.
                dao.delete(model.getId());
                return !file.exists();
            }
        }, callback);
    }
}
