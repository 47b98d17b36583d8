/*
 * Lists the subjects or books of one class from the local database, with a search box and a
 * downloaded-only filter, and opens the next screen on a tap. onCreateView stores the activity and
 * calls loadData. loadData reads the arguments, sets up ads and the list, starts a database load
 * and asks the network for the class's subject titles. The network answer arrives in
 * onCustomResponse, which clears the loading flag and loads from the database again. loadSubjects
 * stages rows off the main thread and moves them into the subjects list it shares with
 * BookListAdapter; the instance is retained across configuration changes, so that list and the
 * filter flag survive.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import model.BookItem;
import app.textbooks.BookListAdapter;
import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

import maharashtra.state.board.textbooks.R;

public class SubjectsFragment extends BaseStatsFragment implements NetworkUtil.OnCustomResponse, BookListAdapter.ItemClickListener {


    private Handler handler;
    private View rootView;
    /**
     * Stays 0 if the arguments carry no classid.
     */
    private int classId=0;
    private String title;
    private View noDataView;
    private RecyclerView recyclerView;
    private BookListAdapter adapter;

    private final ArrayList<BookItem> subjects =new ArrayList<>();
    /**
     * True until the first network response; while true, loadSubjects never shows the no-data
     * view.
     */
    private Boolean loading = true;
    /**
     * showDownloadedOnly is flipped from the menu; subjectAgainOpen comes from the arguments.
     */
    private Boolean showDownloadedOnly = false,
            subjectAgainOpen = false;

    private Activity activity;
    private SearchView searchView;

    private boolean isContentArticle = false;
    private String tagDownload;

    /**
     * Created on first use with the no-argument constructor, which binds it to the looper of the
     * calling thread; here that is the main thread via collapseSearchView.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Arguments are read first, so classId and tagDownload are set before initView builds the
     * adapter and loadSubjects queries.
     */
    private void loadData() {
        loadArguments();
        if (rootView == null
                || activity == null
                || !isAdded()) {
            return;
        }
        RelativeLayout adView = rootView.findViewById(R.id.adViewtop);
        SupportUtil.initAds(adView, activity, "subject");
        initView();
        loadSubjects();
        // The database list still loads when offline; the toast only warns that downloads need a
        // connection.
        if (!AppNetworkStatus.getInstance(activity).isOnline()) {
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        }
        // The reply comes back through onCustomResponse(boolean, String), which triggers a second
        // database load.
        NetworkUtil.fetchSubjectTitle(classId, this);
    }

    private boolean hasPermissions() {
        // True when PDFFileUtil reports that no permission request is needed; this is evaluated on
        // the background thread inside loadSubjects.
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

    /**
     * Runs on every toggle of the downloaded filter and after each network response. Each load
     * fills its own staging list on the background thread, moved into subjects on completion, so
     * the adapter never sees a half-loaded list. The result is applied only while the fragment is
     * still attached.
     */
    private void loadSubjects() {
        final ArrayList<BookItem> newSubjects = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                NcertDatabaseHelper database = MyApplication.getInstance().getRepository();
                database.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // classId and showDownloadedOnly are read when the task runs, so a filter
                        // toggled just before takes effect.
                        database.loadBookList(activity, true, newSubjects, classId, showDownloadedOnly, hasPermissions());
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The fragment may have been detached or its view torn down while the query ran.
                if (activity == null
                        || rootView == null
                        || !isAdded()) {
                    return;
                }
                // An empty result keeps the old list, except under the downloaded filter, where it
                // empties it; the no-data view appears only after the network answered and then
                // nothing was shown or the filter found nothing.
                if (newSubjects.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else if (!loading && (subjects.size() < 1 || showDownloadedOnly)) {
                    SupportUtil.showNoData(noDataView);
                }
                // Trace: with the filter on and no rows found, subjects is emptied and the list
                // goes blank; with the filter off and no rows found, the old list stays.
                if (newSubjects.size() > 0 || showDownloadedOnly) {
                    subjects.clear();
                    // The adapter is told the list is empty before it is refilled, then
                    // setAllItems gives it the refreshed list before the range change is
                    // announced.
                    adapter.notifyDataSetChanged();
                    subjects.addAll(newSubjects);
                    // The staging list is emptied once its rows are copied.
                    newSubjects.clear();
                    adapter.setAllItems(subjects);
                    adapter.notifyItemRangeChanged(0, subjects.size());
                }
            }
        });
    }


    private void initView() {
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Vertical list; the wrap-content manager is used instead of a plain
        // LinearLayoutManager.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the shared subjects list plus the tagDownload read from the arguments.
        adapter = new BookListAdapter(activity, subjects, AppConstant.SUBJECTACTIVITY, this,tagDownload,"SubjectName");
        recyclerView.setAdapter(adapter);
    }


    /**
     * Runs only when the search view is expanded, and collapses it 800 ms later, after the next
     * screen has started opening.
     */
    private void collapseSearchView() {
        if (searchView != null && !searchView.isIconified()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.onActionViewCollapsed();
                }
            }, 800);
        }
    }

    @Override
    public void onItemClicked(BookItem subjectItem) {
        try {
            if (subjectItem == null || activity == null) {
                return;
            }
            // Type 0 opens another SubjectsActivity one level deeper with the item id as classid;
            // any other type opens the books screen.
            if (subjectItem.getItemType() == 0) {
                Intent subjectsIntent = new Intent(activity, SubjectsActivity.class);
                subjectsIntent.putExtra("classid", subjectItem.getId());
                subjectsIntent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                subjectsIntent.putExtra("title", subjectItem.getTitle());
                subjectsIntent.putExtra("tag_download",tagDownload+"->"+subjectItem.getTitle());
                activity.startActivity(subjectsIntent);
            } else {
                Intent booksIntent = new Intent(activity, BooksActivity.class);
                booksIntent.putExtra("subjectId", subjectItem.getId());
                booksIntent.putExtra("subjectName", subjectItem.getTitle());
                booksIntent.putExtra("miscellaneous", false);
                booksIntent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                booksIntent.putExtra("isShowRecentDownloaded", false);
                booksIntent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                booksIntent.putExtra("tag_download", tagDownload+"->"+subjectItem.getTitle());
                activity.startActivity(booksIntent);
            }
            collapseSearchView();
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, keeping subjects and the filter flag, while
        // onCreateView still runs again and calls loadData.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        searchView = (SearchView) menu.findItem(R.id.app_bar_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only takes focus away from the field; returning false leaves the
                // default submit handling.
                if (searchView != null) {
                    searchView.clearFocus();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke passes the query to the adapter and runs its filter over the full
                // item list.
                adapter.setSearchQuery(query);
                adapter.getFilter().filter(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.activity_subjects, container, false);
        activity=getActivity();
        setHasOptionsMenu(true);
        loadData();
        return rootView;
    }


    @Override
    public void onCustomResponse(boolean isSuccess, String data, boolean receivedJSON) {
        // Delegates to the interface's default handling.
        NetworkUtil.OnCustomResponse.super.onCustomResponse(isSuccess, data, receivedJSON);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
            return true;
        } else if (id == R.id.action_downloaded_check) {
            // The filter is flipped before reloading, and the icon and toast show the new state.
            showDownloadedOnly = !showDownloadedOnly;
            loadSubjects();
            if (showDownloadedOnly) {
                item.setIcon(getResources().getDrawable(R.drawable.downloded));
                Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
            }
        }
        // For the filter item the result comes from the superclass rather than a fixed true.
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // subjects is final and never null, so the prompt shows only when the list is empty.
        if (subjects == null || subjects.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }

    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            tagDownload = bundle.getString("tag_download");
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            subjectAgainOpen = bundle.getBoolean("isSubjectAgainOpen", false);
            // Statistics are recorded each time arguments are loaded, which includes every view
            // re-creation.
            addStatistics(getStatisticsLevel(classId, title));
        } else {
            // Without arguments the host activity is closed.
            activity.finish();
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String data) {
        // Clearing the flag first lets this reload show the no-data view when the database has
        // nothing; isSuccess is not consulted.
        loading = false;
        loadSubjects();
    }

}
