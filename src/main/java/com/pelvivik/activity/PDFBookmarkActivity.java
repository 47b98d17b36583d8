/*
 * The list is rebuilt from the PDF database on every resume, so books deleted or bookmarks changed
 * in the viewer show up on return. The intent flag is read once in onCreate and decides both the
 * title and which DAO query fills the list. A tap hands the tapped PDFModel to
 * DownloadedBooksLauncher.openViewer, passing true as its third argument only in bookmark mode.
 * Delete goes through DownloadedBooksLauncher.deleteBook, whose callback reloads the list.
 */
package com.pelvivik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivik.model.PDFModel;
import com.pelvivik.util.ArraysUtil;

import java.util.ArrayList;

import maharashtra.state.board.textbooks.R;
import pdf.facade.DownloadedBooksLauncher;

/**
 * Lists the downloaded books ("is_show_downloaded_list") or the books with bookmarked pages.
 * A tap opens the viewer; delete removes the book's file and its row.
 */
public class PDFBookmarkActivity extends AppCompatActivity {
    private boolean downloadedList;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_list);
        downloadedList = getIntent().getBooleanExtra("is_show_downloaded_list", false);
        setTitle(downloadedList ? R.string.pdf_downloaded_books : R.string.pdf_bookmarked_pdfs);
        listView = findViewById(R.id.lv_books);
        // When the query returns no rows, the tv_empty view is shown in place of the list.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setOnItemClickListener((parent, view, position, id) -> DownloadedBooksLauncher.openViewer(this,
                (PDFModel) parent.getItemAtPosition(position), !downloadedList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        ArrayList<PDFModel> books = downloadedList
                ? DownloadedBooksLauncher.getInstance().getDatabase(this).pdfHistoryDAO().getDownloadedList()
                : DownloadedBooksLauncher.getInstance().getDatabase(this).pdfHistoryDAO().getBookmarkedList();
        // Each load sets a new adapter. The row layout is inflated only when the ListView has no
        // recycled view to hand back.
        listView.setAdapter(new ArrayAdapter<PDFModel>(this, R.layout.pdf_item_book, books) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.pdf_item_book, parent, false);
                PDFModel book = getItem(position);
                ((TextView) view.findViewById(R.id.tv_title)).setText(book.getTitle());
                ((TextView) view.findViewById(R.id.tv_subtitle)).setText(downloadedList ? book.getSubTitle()
                        : getString(R.string.pdf_bookmarks) + ": " + pageNumbers(book.getBookmarks()));
                // The listener is set again on every bind because a recycled row view would
                // otherwise keep the delete handler of the book it showed before.
                view.findViewById(R.id.btn_delete).setOnClickListener(v -> DownloadedBooksLauncher.deleteBook(
                        PDFBookmarkActivity.this, book.getId(), book.getPdf(), result -> load()));
                return view;
            }
        });
    }

    /**
     * Stored bookmarks are zero-based page indexes, and this adds one to each for display, so
     * "0,4" becomes "1, 5"; null or empty text gives an empty string.
     */
    private static String pageNumbers(String bookmarks) {
        ArrayList<Integer> pages = ArraysUtil.shortStringArrayList(bookmarks);
        ArrayList<Integer> numbers = new ArrayList<>();
        for (Integer page : pages) {
            numbers.add(page + 1);
        }
        return TextUtils.join(", ", numbers);
    }
}
