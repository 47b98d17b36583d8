/*
 * Lists one subject's books from the local database, then asks the server for the subject's book
 * or miscellaneous PDF names and redraws from the database whenever that call answers. The
 * database load and the adapter share one list object, and every refresh goes through loadBooks,
 * whether it follows creation, a network answer or a deleted book. Taps lead to an article screen
 * only for article subjects; a book's delete action reloads the list once the deletion reports
 * back.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdCountingActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import app.textbooks.BookListAdapter;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

import model.BookItem;
import pdf.facade.DownloadedBooksLauncher;

/**
 * The books of one subject (extras subjectId, subjectName): the stored rows first, then the
 * server's list saved and shown again. Each book opens or downloads its PDF; with
 * IS_CONTENT_ARTICLE a book opens as an article instead.
 */
public class BooksActivity extends AdCountingActivity implements NetworkUtil.OnCustomResponse,
        BookListAdapter.ItemClickListener {

    /**
     * Final, so the adapter and each database load always work on this same list.
     */
    private final ArrayList<BookItem> books = new ArrayList<>();
    private BookListAdapter adapter;
    private View noDataView;
    private int subjectId;
    private boolean showDownloaded;
    private boolean isContentArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        // 0 when the extra is missing, and 0 is then used as is for both the database and the
        // network calls.
        subjectId = getIntent().getIntExtra("subjectId", 0);
        String subjectName = getIntent().getStringExtra("subjectName");
        boolean miscellaneous = getIntent().getBooleanExtra("miscellaneous", false);
        showDownloaded = getIntent().getBooleanExtra("isShowRecentDownloaded", false);
        isContentArticle = getIntent().getBooleanExtra("IS_CONTENT_ARTICLE", false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(subjectName);
        }
        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "books");
        noDataView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookListAdapter(this, books, AppConstant.BOOKSACTIVITY, this, subjectName, subjectName);
        adapter.setOfflineMode(isContentArticle);
        // After a deletion the whole list is read again from the database rather than the one row
        // being removed.
        adapter.setDeleteListener(book -> DownloadedBooksLauncher.deleteBook(this, book.getId(), book.getPdf(), result -> loadBooks()));
        recyclerView.setAdapter(adapter);

        // The stored rows show at once, before any network answer arrives.
        loadBooks();
        // The extra picks which server list is fetched; both calls pass 0 and report back through
        // this activity's onCustomResponse.
        if (miscellaneous) {
            NetworkUtil.fetchMiscellaneousPdfName(subjectId, 0, this);
        } else {
            NetworkUtil.fetchBooksPdfName(subjectId, 0, this);
        }
    }

    private void loadBooks() {
        final NcertDatabaseHelper database = MyApplication.getInstance().getRepository();
        // The lines after this call use the list as soon as it returns, so the load has to be done
        // by then.
        database.runInTransaction(new Callable<Void>() {
            @Override
            public Void call() {
                database.loadBooksForSubject(true, books, subjectId, showDownloaded, true);
                return null;
            }
        });
        adapter.setAllItems(books);
        adapter.notifyDataSetChanged();
        // An empty result shows the no-data view; a later non-empty load hides it again.
        if (books.isEmpty()) {
            SupportUtil.showNoData(noDataView);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCustomResponse(boolean success, String msg) {
        onCustomResponse(success, msg, false);
    }

    @Override
    public void onCustomResponse(final boolean success, String msg, boolean isLoadMore) {
        // A network answer may arrive on another thread, so the reload moves to the UI thread and
        // is skipped once the screen is closing. Success and failure both reload, so after a
        // failed call the list still shows what the database holds.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) loadBooks();
            }
        });
    }

    @Override
    public void onItemClicked(BookItem bookItem) {
        // Books of non-article subjects get no action here.
        if (!isContentArticle) return;
        Intent intent = new Intent(this, ImportantInfoDesActivity.class);
        intent.putExtra("title", bookItem.getTitle());
        intent.putExtra("id", bookItem.getId());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
