/*
 * The intent's PDFModel supplies the file path and the start page. The renderer and its descriptor
 * are opened in onCreate, kept for the activity's life and closed in onDestroy. page is the
 * current zero-based index: showPage clamps it, and bookmarking, the bookmark dialog and sharing
 * all read it. Opening the screen also saves a stats entry for the book and tells the launcher the
 * stats changed.
 */
package com.pelvivik.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.helper.callback.Response;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.model.PDFModel;
import com.pelvivik.stats.PDFStatsCreator;
import com.pelvivik.util.ArraysUtil;
import com.pelvivik.util.PDFSupportPref;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import maharashtra.state.board.textbooks.R;
import pdf.facade.DownloadedBooksLauncher;
import pdf.facade.LayoutResIds;

/**
 * Shows a saved book (extra "extra_property") page by page through the framework's PdfRenderer,
 * bookmarks the page, shares it through the app's DynamicShare and records the view for the
 * statistics. With "show_bookmark_dialog" it first offers the bookmarked pages.
 */
public class PDFViewerActivity extends AppCompatActivity {
    private PDFModel model;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int page;
    private ImageView pageView;
    private TextView pageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView for it to apply; 0
        // means no theme is configured.
        if (PDFSupportPref.getTheme(this) != 0) {
            setTheme(PDFSupportPref.getTheme(this));
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.pdfViewerLayout);
        model = (PDFModel) getIntent().getSerializableExtra("extra_property");
        setTitle(model.getTitle());
        pageView = findViewById(R.id.iv_page);
        pageText = findViewById(R.id.tv_page);
        page = model.getOpenPagePosition();
        try {
            Uri uri = Uri.parse(model.getFilePath());
            // A bare path or a file: URI is opened directly as a file, and any other scheme, such
            // as content:, goes through the ContentResolver.
            descriptor = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY)
                    : getContentResolver().openFileDescriptor(uri, "r");
            // If opening fails, renderer stays null and getPageCount reports 0, so showPage only
            // shows the no-pages text.
            renderer = new PdfRenderer(descriptor);
        } catch (Exception e) {
            // The book can't be read (no such file, or not a PDF): it shows no pages.
            Log.e("PDFViewerActivity", "open " + model.getFilePath(), e);
        }
        findViewById(R.id.btn_prev).setOnClickListener(v -> showPage(page - 1));
        findViewById(R.id.btn_next).setOnClickListener(v -> showPage(page + 1));
        findViewById(R.id.btn_bookmark).setOnClickListener(v -> toggleBookmark());
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
        // Rendering the start page also pulls a saved position that is out of range back into the
        // book's range.
        showPage(page);
        PDFStatsCreator.saveStatsData(this, model);
        DownloadedBooksLauncher.getInstance().notifyStatsUpdated();
        if (getIntent().getBooleanExtra("show_bookmark_dialog", false)) {
            showBookmarks();
        }
    }

    private int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    private void showPage(int index) {
        if (getPageCount() == 0) {
            pageText.setText(R.string.pdf_no_pages);
            return;
        }
        // Clamping makes prev and next harmless at the ends: with 10 pages, index -1 gives 0 and
        // index 10 gives 9.
        page = Math.max(0, Math.min(index, getPageCount() - 1));
        // PdfRenderer allows only one page open at a time; try-with-resources closes this one
        // before the next showPage opens another.
        try (PdfRenderer.Page current = renderer.openPage(page)) {
            // The page is drawn at twice its point size for sharpness, so a 612x792 page gives a
            // 1224x1584 bitmap, about 7.8 MB at 4 bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(current.getWidth() * 2, current.getHeight() * 2, Bitmap.Config.ARGB_8888);
            // PDF pages can be transparent, and the white fill keeps them from rendering over a
            // black or see-through background.
            bitmap.eraseColor(Color.WHITE);
            current.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageView.setImageBitmap(bitmap);
        }
        pageText.setText((page + 1) + " / " + getPageCount());
    }

    private PDFDatabase.PDFHistoryDAO dao() {
        return DownloadedBooksLauncher.getInstance().getDatabase(this).pdfHistoryDAO();
    }

    /** Adds the page to the book's bookmarks, or removes it when it is there. */
    private void toggleBookmark() {
        PDFModel saved = dao().getById(model.getId());
        // Bookmarks are read from the stored row rather than from the intent's model, so changes
        // made since the intent was built are kept; a book with no row starts from an empty list.
        ArrayList<Integer> pages = ArraysUtil.shortStringArrayList(saved == null ? null : saved.getBookmarks());
        // Integer.valueOf makes this remove(Object), because remove(int) would drop the element at
        // that index. A true result means the page was bookmarked, so the toggle turns it off;
        // otherwise the page is added.
        boolean added = !pages.remove(Integer.valueOf(page));
        if (added) {
            pages.add(page);
        }
        Collections.sort(pages);
        // The sorted pages are stored as text such as "2,7,11", the form shortStringArrayList
        // reads back; removing the last page stores an empty string.
        String text = ArraysUtil.toText(pages);
        dao().setBookmarks(model.getId(), text);
        // Listeners get the same text that was stored.
        DownloadedBooksLauncher.getInstance().notifyBookmarkUpdate(model.getId(), text);
        Toast.makeText(this, added ? R.string.pdf_bookmarked : R.string.pdf_bookmark_removed, Toast.LENGTH_SHORT).show();
    }

    private void showBookmarks() {
        PDFModel saved = dao().getById(model.getId());
        final ArrayList<Integer> pages = ArraysUtil.shortStringArrayList(saved == null ? null : saved.getBookmarks());
        String[] items = new String[pages.size()];
        for (int i = 0; i < items.length; i++) {
            // The items show one-based numbers while pages keeps the zero-based indexes, so
            // tapping "5" shows index 4.
            items[i] = String.valueOf(pages.get(i) + 1);
        }
        new AlertDialog.Builder(this).setTitle(R.string.pdf_bookmarks)
                .setItems(items, (dialog, which) -> showPage(pages.get(which))).show();
    }

    private void share() {
        // This passes the current page and no image, and the progress callback does nothing here.
        DownloadedBooksLauncher.getInstance().getDynamicShare().onShare(this, model, page, null, new Response.Progress() {
            @Override
            public void onStopProgressBar() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The renderer is closed before the descriptor it reads from, and close failures are
        // ignored because the screen is going away.
        super.onDestroy();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception ignored) {
        }
    }
}
