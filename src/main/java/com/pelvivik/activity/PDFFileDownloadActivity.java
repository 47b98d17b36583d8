/*
 * The intent's PDFModel is the shared state. onCreate fills in its pdf name from the URL's last
 * path segment when it is missing, and that name fixes the local file. It then opens an existing
 * file, starts the download at once when "is_auto_download" is set, or waits for the button.
 * download runs save on TaskRunner's worker and gets back either null or an error text. save
 * streams into a ".part" file and renames it only when it is complete. openBook makes sure the
 * database has a row, then opens the book and finishes this screen.
 */
package com.pelvivik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.config.statistics.LastStats;
import com.config.util.EncryptData;
import com.helper.task.TaskRunner;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFFileUtil;
import com.pelvivik.util.PDFSupportPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import g3.StatisticsSerializer;
import maharashtra.state.board.textbooks.R;
import pdf.facade.DownloadedBooksLauncher;
import pdf.facade.StringResIds;

/**
 * Downloads a book (extra "extra_property") from its URL with the launcher's auth header, shows
 * the progress, saves it where PDFFileUtil keeps books, records it in the PDF database and opens
 * it. A book already in storage opens at once; a failed download shows its error and a retry.
 */
public class PDFFileDownloadActivity extends AppCompatActivity {
    /** The request header that carries the encrypted UUID set through setHeaderAuthEnc (as ConfigManager sends it). */
    private static final String HEADER_AUTH = "uuid-enc";
    private PDFModel model;
    private File file;
    private ProgressBar progressBar;
    private TextView status;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_download);
        progressBar = findViewById(R.id.pb_download);
        status = findViewById(R.id.tv_status);
        button = findViewById(R.id.btn_download);
        model = (PDFModel) getIntent().getSerializableExtra("extra_property");
        setTitle(model.getTitle());
        // The pdf name becomes the local file name, so a URL whose path ends in books/math.pdf
        // gives math.pdf.
        if (TextUtils.isEmpty(model.getPdf())) {
            model.setPdf(Uri.parse(getUrl()).getLastPathSegment());
        }
        file = PDFFileUtil.getFile(this, model.getPdf());
        button.setOnClickListener(v -> download());
        // An existing file is taken as complete because save creates it only by renaming a
        // finished .part file.
        if (file.exists()) {
            openBook();
        } else if (getIntent().getBooleanExtra("is_auto_download", false)) {
            download();
        }
    }

    /**
     * pdfUrl takes precedence over pdf as the path. The prefix is joined by plain concatenation,
     * so it must carry its own separator: prefix "base/" with pdf "a.pdf" gives "base/a.pdf".
     */
    private String getUrl() {
        String path = TextUtils.isEmpty(model.getPdfUrl()) ? model.getPdf() : model.getPdfUrl();
        return TextUtils.isEmpty(model.getPdfBaseUrlPrefix()) ? path : model.getPdfBaseUrlPrefix() + path;
    }

    private void download() {
        // The button is hidden while a download runs, so a second tap can't start a parallel one;
        // it comes back only as the retry after a failure.
        button.setVisibility(View.GONE);
        status.setText(R.string.pdf_downloading);
        progressBar.setProgress(0);
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() {
                try {
                    save();
                    return null;
                } catch (Exception e) {
                    // The failure comes back as text, not as an exception. A null message falls
                    // back to toString, so the error line always names something.
                    return e.getMessage() == null ? e.toString() : e.getMessage();
                }
            }
        }, error -> {
            // The activity may have been closed while the download ran, and its views are then
            // left alone; the database row written in save stays.
            if (isFinishing()) {
                return;
            }
            if (error == null) {
                status.setText(StringResIds.successMessage);
                openBook();
            } else {
                status.setText(getString(StringResIds.errorMessage) + ": " + error);
                button.setText(R.string.pdf_retry);
                button.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Runs on the worker thread. */
    private void save() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        String auth = PDFSupportPref.getHeaderAuthEnc(this);
        if (!TextUtils.isEmpty(auth)) {
            connection.setRequestProperty(HEADER_AUTH, auth);
        }
        try {
            // Any status other than 200 ends as an IOException whose message becomes the shown
            // error, for example "HTTP 404 Not Found".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            // This is -1 when the server sends no length; the progress bar is then never updated
            // and stays at 0.
            long total = connection.getContentLengthLong();
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Multiplying before dividing keeps the percent exact in long arithmetic:
                        // 3,000,000 of 12,000,000 bytes gives 25.
                        final int percent = (int) (done * 100 / total);
                        // The progress bar is a view, so each update is posted to the UI thread.
                        runOnUiThread(() -> progressBar.setProgress(percent));
                    }
                }
            }
            // The rename runs only after try-with-resources has closed both streams. A failed
            // rename leaves the .part file behind and reports an error.
            if (!part.renameTo(file)) {
                throw new IOException("Cannot save " + file);
            }
        } finally {
            // This runs on success and on every failure above, releasing the connection.
            connection.disconnect();
        }
        // This is reached only after a complete download, and the row is written on the worker
        // thread before the callback opens the book.
        model.setFilePath(file.getPath());
        // Stats JSON that came with the model is kept; only when none came is a snapshot of the
        // last stats encoded and stored.
        if (TextUtils.isEmpty(model.getStatsJson())) {
            model.setStatsJson(EncryptData.encode(StatisticsSerializer.toJson(LastStats.getLastStats(this))));
        }
        DownloadedBooksLauncher.getInstance().getDatabase(this).pdfHistoryDAO().insert(model);
    }

    private void openBook() {
        // openBook also runs when the file already existed, so filePath has to be set here and not
        // only in save.
        model.setFilePath(file.getPath());
        model.setFileAlreadyDownloaded(true);
        PDFDatabase.PDFHistoryDAO dao = DownloadedBooksLauncher.getInstance().getDatabase(this).pdfHistoryDAO();
        // A row is inserted only when none exists, so an existing row keeps its bookmarks and its
        // updated_at order.
        if (dao.getById(model.getId()) == null) {
            dao.insert(model);
        }
        if (getIntent().getBooleanExtra("is_open_external", false)) {
            try {
                // FileProvider needs the authority stored in PDFSupportPref, and an unknown
                // authority throws IllegalArgumentException; a device with no PDF app throws
                // ActivityNotFoundException. Both are RuntimeExceptions caught below.
                Uri uri = FileProvider.getUriForFile(this, PDFSupportPref.getFileProvider(this), file);
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                finish();
                return;
            } catch (RuntimeException e) {
                // No outside viewer or no provider: the library's own viewer opens it.
            }
        }
        DownloadedBooksLauncher.openViewer(this, model, false);
        finish();
    }
}
