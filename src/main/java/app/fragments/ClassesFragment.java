/*
 * Shows a three-column grid of categories for the id passed in the arguments, and opens the next
 * screen when one is tapped. onCreateView inflates the layout, reads the arguments and sets up the
 * grid. onResume asks NetworkUtil for the subcategory tree until a non-empty result has arrived.
 * The callback stores the list and rebuilds the adapter through showClasses. onClassClicked
 * indexes that same classes list by position, so it relies on a completed load. isContentArticle
 * is static, so each instance that loads arguments overwrites the value that every instance reads.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import app.data.CategoryTreeCallback;
import app.database.NcertDatabaseHelper;
import model.ClassItem;
import app.textbooks.ClassListAdapter;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

public class ClassesFragment extends Fragment implements ClassListAdapter.ClassClickListener {

    private View rootView;
    private View noDataView;
    private RecyclerView recyclerView;
    private String title;
    private Activity activity;
    private int langIds;
    private String tabSelected;
    /**
     * When false, a tap on an item that is not type 1 and matches neither special id does nothing;
     * it is package-private and starts as true.
     */
    boolean showSubjectsOnClick = true;
    private ClassListAdapter adapter;
    private NetworkUtil networkUtil;
    private String hostType;
    private NcertDatabaseHelper repository;
    /**
     * Shared by all instances; a bundle without the key resets it to false.
     */
    static boolean isContentArticle = false;
    private ArrayList<ClassItem> classes;
    private ClassItem parentCategory;
    private boolean loaded = false;
    /**
     * Set only by a successful result with at least one class, so onResume fetches again on each
     * resume until real data has been shown.
     */
    private boolean dataLoaded = false;

    public ClassesFragment() {
        // Required empty public constructor
    }

    /**
     * Without a bundle the fields keep their defaults: langIds stays 0, which makes
     * loadSubCategories return without fetching.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            langIds = bundle.getInt("langids");
            title = bundle.getString("title");
            tabSelected = bundle.getString("tab_selected");
            hostType = bundle.getString("host_type");
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
        }
    }

    /**
     * Lazy setup, reached only from loadSubCategories, which runs in onResume after onCreateView
     * has stored activity for NetworkUtil.
     */
    private void initDependencies() {
        if (repository == null || networkUtil == null) {
            if (repository == null) {
                repository = MyApplication.getInstance().getRepository();
            }
            if (networkUtil == null) {
                networkUtil = new NetworkUtil(activity);
            }
        }
    }

    private void initRecyclerView() {
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // View type 2 fills all three columns as a full-width row, and type 1 takes one cell, so
        // three type-1 items share a row; before an adapter exists every position takes one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    switch (adapter.getItemViewType(position)) {
                        case 2:
                            return 3;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void loadSubCategories() {
        // 0 is the default when no langids argument was given, so no request is made and the
        // no-data view is never shown.
        if (langIds == 0) {
            return;
        }
        initDependencies();
        networkUtil.getSubCategoriesTree(hostType, langIds, new CategoryTreeCallback() {
            @Override
            public void onSuccess(ArrayList<ClassItem> result, String[] selectedLanguages, ClassItem item) {
                classes = result;
                parentCategory = item;
                // An empty result still reaches showClasses, which shows the no-data view, while
                // dataLoaded stays false so the next resume retries.
                if (classes.size() > 0) {
                    dataLoaded = true;
                }
                showClasses();
            }

            @Override
            public void onFailure(Exception e) {
                // A failure keeps any earlier classes list, so a grid that is already loaded stays
                // on screen.
                showClasses();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt replaces the no-data view only when nothing is shown.
                if (classes == null || classes.size() <= 0) {
                    BaseUtil.showNoDataRetry(noDataView, retry);
                }
            }

            @Override
            public void onDataRefreshFromServer(boolean isFirstCall) {
            }
        });
    }

    private void showClasses() {
        if (classes == null || classes.size() <= 0) {
            SupportUtil.showNoData(noDataView);
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
            // A new adapter is built on each call; the last argument is true when this app's
            // package name is in Constants.getShowImageForClassesActivity().
            adapter = new ClassListAdapter(classes, getActivity(), this, SupportUtil.getDataHolderType(activity), Constants.getShowImageForClassesActivity().contains(activity.getPackageName()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClassClicked(int position) {
        // Ids are checked before item type: CHAPTER_WISE_TEST_PAPER opens NewSubjectsActivity,
        // and PYP_ASSAM opens another ClassesActivity with the clicked id as the new langids.
        // Only after that does type 1 go to books or others to subjects.
        if (langIds == Constants.CHAPTER_WISE_TEST_PAPER) {
            Intent chaptersIntent = new Intent(getActivity(), NewSubjectsActivity.class);
            chaptersIntent.putExtra("title", classes.get(position).getTitle());
            chaptersIntent.putExtra("classid", classes.get(position).getCategoryId());
            chaptersIntent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            // Breadcrumb tag: if tagDownload is "Books" and the title is "Maths", the extra is
            // "Books->Maths".
            chaptersIntent.putExtra("tag_download",ClassesActivity.tagDownload+"->"+ classes.get(position).getTitle());
            startActivity(chaptersIntent);
        }else if (langIds == Constants.PYP_ASSAM) {
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            // The clicked category id becomes the new screen's langids, so its fragment fetches
            // that item's children.
            intent.putExtra("langids", classes.get(position).getCategoryId());
            intent.putExtra("tabs_show", false);
            intent.putExtra("title", classes.get(position).getTitle());
            // Unlike the other branches, the tag starts over from the title instead of extending
            // ClassesActivity.tagDownload.
            intent.putExtra("tag_download", classes.get(position).getTitle());
            intent.putExtra("is_data_dynamic_class", true);
            startActivity(intent);
        } else if (classes.get(position).getItemType() == 1) {
            Intent booksIntent = new Intent(getActivity(), BooksActivity.class);
            booksIntent.putExtra("subjectId", classes.get(position).getCategoryId());
            booksIntent.putExtra("subjectName", classes.get(position).getTitle());
            booksIntent.putExtra("miscellaneous", false);
            booksIntent.putExtra("isShowRecentDownloaded", false);
            booksIntent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            booksIntent.putExtra("tag_download", ClassesActivity.tagDownload+"->"+classes.get(position).getTitle());
            startActivity(booksIntent);
        } else if (showSubjectsOnClick) {
            Intent intent = new Intent(getActivity(), SubjectsActivity.class);
            intent.putExtra("classid", classes.get(position).getCategoryId());
            // The flag is added only for ids listed by Constants.getSubjects(); otherwise it is
            // absent and SubjectsFragment reads it as false.
            if (Constants.getSubjects().contains(classes.get(position).getCategoryId())) {
                intent.putExtra("isSubjectAgainOpen", true);
            }
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("tag_download", ClassesActivity.tagDownload+"->"+classes.get(position).getTitle());
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_classes_list, container, false);
        // Cached for showClasses and initDependencies, which run later from callbacks.
        activity = getActivity();
        loadArguments();
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            loadSubCategories();
        }
    }
}
