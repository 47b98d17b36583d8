/*
 * Loads a category's sub-categories over the network by the "cat_id" argument, shows them in a
 * three-column grid, and sends a tapped item to another screen chosen by the category id and the
 * item's type. readArguments and the grid setup run on each view creation. onResume starts the
 * network load and repeats it until a load succeeds with data. After that, dataLoaded lets a
 * re-created view redraw from the kept list without a new request. A successful result also
 * carries a parent category, and its missing image is filled from the arguments before it is
 * passed to onParentLoaded.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import app.database.NcertDatabaseHelper;
import app.textbooks.ClassListAdapter2;
import e3.StatisticsLevel;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

import model.ClassItem;
import app.data.CategoryTreeCallback;

public class ClassListFragment extends BaseStatsFragment implements Response.OnClickListener<Integer> {

    public ClassListFragment() {
        // Required empty public constructor
    }

    private View rootView;
    private RecyclerView recyclerView;
    private ArrayList<ClassItem> categories;
    private int catId = 0;
    private Boolean isSubCategory = false;
    private String hostType;
    private String title;
    private NetworkUtil networkUtil;
    private View emptyView;
    private NcertDatabaseHelper contentRepository;

    private Activity activity;
    /**
     * This is set only by a successful load that returned at least one item. Until then every
     * onResume requests again.
     */
    private boolean dataLoaded = false;
    private String tagDownload;
    private boolean isPypType = false;
    private ClassItem parentCategory;
    private int imageResId;
    private String imageUrl;

    /**
     * With items, this builds a fresh adapter over the current list, with grid mode following the
     * pyp flag; with none, it shows the no-data view instead. Before the parent reaches
     * onParentLoaded, an empty image URL and a zero image resource are filled from the "image_url"
     * and "image" arguments.
     */
    private void showCategories() {
        if (categories != null && categories.size() > 0) {
            emptyView.setVisibility(View.GONE);
            ClassListAdapter2 adapter = new ClassListAdapter2(activity, catId, categories, this, 0);
            adapter.setGridMode(isPypType);
            recyclerView.setAdapter(adapter);
            if (parentCategory != null) {
                if (TextUtils.isEmpty(parentCategory.getImageUrl()))
                    parentCategory.setImageUrl(imageUrl);
                if (parentCategory.getImageRes() == 0)
                    parentCategory.setImageRes(imageResId);
                onParentLoaded(parentCategory);
            }
        } else
            SupportUtil.showNoData(emptyView);
    }

    private void onParentLoaded(ClassItem parentCategory) {

    }

    /**
     * Returns how many of the grid's three columns an item takes. Type 1002 items, and every item
     * in pyp mode, take one column, so three share a row. Any other item takes all three and fills
     * its own row.
     */
    private int getSpanSize(int position) {
        if (categories.get(position).getType() == 1002 || isPypType)
            return 1;
        return 3;
    }

    /**
     * Runs on every onCreateView, so the arguments are re-read and a statistics level for this
     * category is added each time. Without arguments catId stays 0, which stops loadSubCategories.
     */
    private void readArguments() {
        if (getArguments() != null) {
            catId = getArguments().getInt("cat_id");
            hostType = getArguments().getString("host_type");
            title = getArguments().getString("title");
            isSubCategory = getArguments().getBoolean("is_sub_category", false);
            isPypType = getArguments().getBoolean("is_pyp_type", false);
            getArguments().getBoolean("is_grid_view", true);
            imageResId = getArguments().getInt("image");
            imageUrl = getArguments().getString("image_url");

            tagDownload = getArguments().getString("tag_download", "");
            addStatistics(new StatisticsLevel(catId, title));
        }
    }

    /**
     * Each dependency is created lazily once per instance. NetworkUtil is built with activity, so
     * this must run after onCreateView has stored it.
     */
    private void initDependencies() {
        if (contentRepository == null)
            contentRepository = MyApplication.getInstance().getRepository();
        if (networkUtil == null)
            networkUtil = new NetworkUtil(activity);

    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ClassListFragment.this.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.ll_no_data);
    }

    private void loadSubCategories() {
        // A zero id means there is no category to load, so nothing is requested and the empty view
        // is left as it is.
        if (catId == 0)
            return;
        initDependencies();
        networkUtil.getSubCategoriesTree(hostType, catId, new CategoryTreeCallback() {
            @Override
            public void onDataRefreshFromServer(boolean showRetry) {

            }

            @Override
            public void onFailure(Exception e) {
                // On failure this shows whatever list is already held, or the no-data view if
                // there is none.
                showCategories();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt appears only while nothing is listed, so an existing list stays
                // on screen.
                if (categories == null || categories.size() <= 0)
                    BaseUtil.showNoDataRetry(emptyView, retry);
            }

            @Override
            public void onSuccess(ArrayList<ClassItem> data, String[] errors, ClassItem parentCategory) {
                categories = data;
                ClassListFragment.this.parentCategory = parentCategory;
                // An empty result leaves dataLoaded false, so the next onResume asks the server
                // again.
                if (categories.size() > 0)
                    dataLoaded = true;
                showCategories();
            }
        });
    }


    @Override
    public void onItemClicked(View view, Integer position) {

        // position indexes the list handed to the adapter in showCategories, so it lies within
        // categories.
        ClassItem item = categories.get(position);
        boolean hasStatus = item.getProperty() != null && (item.getProperty().hasSubjects() || item.getProperty().hasBooks());
        // Type 7 items do nothing on tap, whatever the category.
        if(item.getType() == 7)return;
        // Previous-year-paper categories open the classes screen
        if (catId == Constants.PREVIOUS_YEAR_PAPER_MAHARASHTRA || catId == Constants.PREVIOUS_YEAR_PAPER_TELANGANA
                || catId == Constants.PREVIOUS_YEAR_PAPER_BIHAR || catId == Constants.PREVIOUS_YEAR_PAPER_GUJRAT
                || catId == Constants.PREVIOUS_YEAR_PAPER_UP
                || catId == Constants.PREVIOUS_YEAR_PAPER_KERALA
                || catId == Constants.PYP_KARNATAKA
                || catId == Constants.PYP_ASSAM
                || catId == Constants.PYP_HARYANA
                || catId == Constants.PYP_JHARKHAND
                || catId == Constants.PYP_ANDHRA
                || catId == Constants.PYP_WEST_BENGAL
                || catId == Constants.PYP_TAMIL_NADU
                || catId == Constants.PYP_RAJASTHAN
                || catId == Constants.PYP_ODISHA) {
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            intent.putExtra("langids", item.getId());
            intent.putExtra("tabs_show", false);
            // The download tag grows as a breadcrumb: a current tag of "Home" and an item titled
            // "Class 9" give "Home->Class 9" to the next screen.
            intent.putExtra("tag_download", tagDownload + "->" + item.getTitle());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("type", 15);
            intent.putExtra("is_pyp_type", true);
            intent.putExtra("host_type", "translater_host");
            activity.startActivity(intent);
        } else {
            // Type 8 items do nothing here. For other types, types 10, 1 and 1005, or a property
            // that reports subjects or books, lead to a book or subject screen.
            if (item.getType() == 8) {

            } else if (item.getType() == 10 || item.getType() == 1 || item.getType() == 1005 || hasStatus) {
                // Books mode 1 goes straight to the book list for the item. Otherwise the
                // competitive-exam category opens NewSubjectsActivity and any other category opens
                // SubjectsActivity, each keyed by the item id as "classid".
                if (item.getBooksMode() == 1) {
                    Intent intent = new Intent(activity, BooksActivity.class);
                    intent.putExtra("subjectId", item.getId());
                    intent.putExtra("subjectName", item.getTitle());
                    intent.putExtra("miscellaneous", false);
                    intent.putExtra("isShowRecentDownloaded", false);
                    intent.putExtra("tag_download", tagDownload + "->" + item.getTitle());
                    startActivity(intent);
                } else if (catId == Constants.Competative_Exam) {
                    Intent intent = new Intent(activity, NewSubjectsActivity.class);
                    intent.putExtra("classid", item.getId());
                    intent.putExtra("tag_download", tagDownload + "->" + item.getTitle());
                    intent.putExtra("title", item.getTitle());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SubjectsActivity.class);
                    intent.putExtra("classid", item.getId());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("tag_download", tagDownload + "->" + item.getTitle());
                    startActivity(intent);
                }
            } else if (item.getType() != 7) {
                // The remaining items open a nested list only in sub-category mode or when their
                // type is 1002. The item id becomes the next screen's "cat_id", the host type and
                // image resource are passed on, and an empty item title falls back to this
                // screen's title. Any other item shows a toast naming its type.
                if (isSubCategory || item.getType() == 1002) {
                    Intent intent = new Intent(activity, SubCatActivity.class);
                    intent.putExtra("cat_id", item.getId());
                    intent.putExtra("type", item.getType());
                    intent.putExtra("image", imageResId);
                    intent.putExtra("image_url", item.getImageUrl());
                    intent.putExtra("host_type", hostType);
                    intent.putExtra("title", !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : title);
                    intent.putExtra("is_grid_view", false);
                    intent.putExtra("tag_download", tagDownload + "->" + item.getTitle());
                    activity.startActivity(intent);
                } else {
                    SupportUtil.showToastCentre(activity, "Type :" + item.getType() + " Invalid Category ");
                }
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_classes_list, container, false);
        activity = getActivity();
        readArguments();
        setupRecyclerView();
        // A view made again (return from the back stack) shows the list already loaded.
        if (dataLoaded)
            showCategories();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading starts here rather than in onCreateView and repeats on each resume until a
        // non-empty result sets dataLoaded.
        if (!dataLoaded)
            loadSubCategories();

    }
}
