package letest.ncertbooks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.BaseStatsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.textbooks.ClassListAdapter;
import app.fragments.ClassListFragment;
import model.ClassItem;

import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

/**
 * Screen that lists classes for one board or language id, optionally as several tabs. Which tabs
 * appear depends on the intent extras read in readIntentExtras.
 */
public class ClassesActivity extends BaseStatsAdsActivity {
    private int langIds = 0;
    private int type;
    private boolean showTabs = false;
    /**
     * Static so the nested ClassesFragment can forward it in the intents it starts. The value is
     * shared by every instance of this activity; each instance sets its own at creation and resume.
     */
    static boolean isContentArticle;
    private String title, hostType;
    /**
     * Static for the same reason. Each fragment click appends "->" plus the clicked title to it,
     * building a breadcrumb path for statistics.
     */
    public static String tagDownload;
    boolean isSubjectExist = true;
    private boolean isDataDynamic, isDataDynamicClass;
    /**
     * Static and shared across instances, like isContentArticle. It is only forwarded to
     * ClassListFragment on the type 15 path.
     */
    static boolean isPypType;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The order matters here: readIntentExtras must fill langIds, type, title and the flags before
     * setupToolbar and setupViews read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "classes");
        // Loads the class lists into HomeListData before any fragment is built. ClassesFragment
        // looks its rows up there by langids, and a missing entry leaves its list empty.
        HomeListData.addAllClassesData();
        // May call finish() when extras or the tag are missing. finish() does not stop onCreate,
        // so the toolbar and pager are still built.
        readIntentExtras();
        setupToolbar();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A nested ClassesActivity may have overwritten the shared values; this screen's are put back.
        isContentArticle = getIntent().getBooleanExtra("IS_CONTENT_ARTICLE", false);
        tagDownload = getIntent().getStringExtra("tag_download");
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            // A null or empty title leaves the action bar title untouched.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            SupportUtil.actionBarColor(this, actionBar);
        }
    }

    private void setupViews() {
        ViewPager viewPager = findViewById(R.id.container);
        setupPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // When tabs are hidden, the pager still holds every added fragment and can still be
        // swiped. Only the tab strip is removed.
        if (showTabs) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the pages for the current langIds and type. Several independent if blocks can each
     * add pages, so one id can produce more than one tab. Pages appear in the order the blocks
     * run.
     */
    private void setupPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Type 15 is what ClassesFragment sends for PYP_MADHYA_PRADESH clicks. It shows a single
        // ClassListFragment and skips every id rule below.
        if (type == 15) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassListFragment();
            bundle.putInt("cat_id", langIds);
            bundle.putString("title", title);
            bundle.putString("tab_selected", "ENGLISH");
            bundle.putString("host_type", hostType);
            bundle.putString("tag_download", tagDownload);
            bundle.putBoolean("is_sub_category", true);
            bundle.putBoolean("is_pyp_type", isPypType);
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "ENGLISH");


        } else {
            // The default English ClassesFragment is added for any id except 6296, 4682 and 4707.
            // It is also skipped for dynamic-class data and for the regional ids, which get their
            // own tabs below. For 4682 and 4707, the pager is left empty unless a later block
            // matches.
            if (langIds != 6296 && langIds != 4682 && langIds != 4707 && !isDataDynamicClass && !isRegionalMedium(langIds)) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", langIds);
                bundle.putBoolean("is_data_dynamic", isDataDynamic);
                bundle.putString("tab_selected", "ENGLISH");
                bundle.putBoolean("is_subject_exist", isSubjectExist);
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "ENGLISH");
            }

            // Regional medium ids get two tabs. "Old" reads the static HomeListData lists for the
            // id. "New" uses app.fragments.ClassesFragment with the id passed through
            // Constants.getMappedId.
            if (isRegionalMedium(langIds)) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", langIds);
                bundle.putBoolean("is_data_dynamic", isDataDynamic);
                bundle.putString("tab_selected", "ENGLISH");
                bundle.putBoolean("is_subject_exist", isSubjectExist);
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "Old");

                bundle = new Bundle();
                fragment = new app.fragments.ClassesFragment();
                bundle.putInt("langids", Constants.getMappedId(langIds));
                // This uses isDataDynamicClass, not isDataDynamic, unlike the "Old" tab above.
                bundle.putBoolean("is_data_dynamic", isDataDynamicClass);
                bundle.putString("tab_selected", "ENGLISH");
                bundle.putBoolean("is_subject_exist", isSubjectExist);
                bundle.putString("host_type", "translater_host");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "New");
            }

            // This replaces the default English tab that was skipped above when isDataDynamicClass
            // is set.
            if (isDataDynamicClass) {
                Bundle bundle = new Bundle();
                Fragment fragment = new app.fragments.ClassesFragment();
                bundle.putInt("langids", langIds);
                bundle.putBoolean("is_data_dynamic", isDataDynamicClass);
                bundle.putString("tab_selected", "ENGLISH");
                bundle.putBoolean("is_subject_exist", isSubjectExist);
                bundle.putString("host_type", "translater_host");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "ENGLISH");
            }


            // Ids listed here add extra language tabs after the English one. Each tab reads a
            // different HomeListData key: for example, 387 adds HINDI with 388 here, and URDU with
            // 389 further down.
            if (langIds == 387) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                // The HINDI and MARATHI extra tabs put no is_data_dynamic or is_subject_exist into
                // their bundle. ClassesFragment therefore falls back to false and true for those.
                bundle.putInt("langids", 388);
                bundle.putString("tab_selected", "HINDI");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "HINDI");

            } else if (langIds == 16750) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 20006);
                bundle.putString("tab_selected", "MARATHI");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "MARATHI");

            }

            if (langIds == 8393) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 8406);
                bundle.putString("tab_selected", "HINDI");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "HINDI");

                bundle = new Bundle();
                fragment = new ClassesFragment();
                bundle.putInt("langids", 8419);
                bundle.putString("tab_selected", "URDU");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "URDU");
            }
            if (langIds == 505) {
                Bundle bundle = new Bundle();
                Fragment fragment = new app.fragments.ClassesFragment();
                bundle.putInt("langids", 5657);
                bundle.putBoolean("is_data_dynamic", isDataDynamicClass);
                bundle.putString("tab_selected", "HINDI");
                bundle.putBoolean("is_subject_exist", isSubjectExist);
                bundle.putString("host_type", "translater_host");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "HINDI");
            }
            if (langIds == 1002) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 2774);
                bundle.putString("tab_selected", "HINDI");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "HINDI");
            }
            if (langIds == 2689) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 5954);
                bundle.putString("tab_selected", "HINDI");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "HINDI");
            }
            if (langIds == 2651) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 2688);
                bundle.putString("tab_selected", "HINDI");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "HINDI");
            }

            // Kept apart from the 387 block above. Because pages are added in execution order,
            // URDU lands after every HINDI tab the blocks in between could add.
            if (langIds == 387) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 389);
                bundle.putString("tab_selected", "URDU");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "URDU");
            }

            // Id 6296 skips the default tab and shows two year-range tabs instead: the first reads
            // key 6002, the second reads 6296 itself.
            if (langIds == 6296) {
                Bundle bundle = new Bundle();
                Fragment fragment = new ClassesFragment();
                bundle.putInt("langids", 6002);
                bundle.putString("tab_selected", "2019-2014");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "2019-2014");

                bundle = new Bundle();
                fragment = new ClassesFragment();
                bundle.putInt("langids", 6296);
                bundle.putString("tab_selected", "2013-2007");
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, "2013-2007");
            }

        }
        // The adapter must be fully populated before it is set. TabPagerAdapter has no
        // notifyDataSetChanged call after addFragment.
        viewPager.setAdapter(adapter);
    }

    /**
     * The four Maharashtra ids that get the Old/New tab pair in setupPager.
     */
    private boolean isRegionalMedium(int id) {
        return (id == Constants.MAHARASTRA_MARATHI || id == Constants.MAHARASTRA_HINDI || id == Constants.MAHARASTRA_URDU || id == Constants.MAHARASTRA_ENGLISH_MEDIUM_BOOKS);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds pre-built fragments and titles in two parallel lists. addFragment must be the only
     * writer, so that position i in one list matches position i in the other.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume,
            // and ClassesFragment relies on that to log statistics once per shown tab.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Reads every screen parameter. With no extras at all, the activity finishes and keeps its
     * defaults: langIds 0, isSubjectExist true.
     */
    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showTabs = bundle.getBoolean("tabs_show", false);
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            isPypType = bundle.getBoolean("is_pyp_type", false);
            isSubjectExist = bundle.getBoolean("is_subject_exist", true);
            // Missing int extras default to 0. So langids 0 with type 0 takes the default
            // English-tab path.
            langIds = bundle.getInt("langids");
            type = bundle.getInt("type");
            title = bundle.getString("title");
            hostType = bundle.getString("host_type");
            isDataDynamic = bundle.getBoolean("is_data_dynamic", false);
            isDataDynamicClass = bundle.getBoolean("is_data_dynamic_class", false);
            String statistics_data = bundle.getString("tag_download", "");
            // Statistics are recorded before the tag check, so they are logged even when the
            // screen closes right after.
            addNewStatistics(getStatisticsLevel(langIds, title));
            // A tag_download extra is required. Without it, a message is shown and the activity
            // finishes. The empty string is still stored in tagDownload below.
            if (statistics_data.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            tagDownload = statistics_data;
        } else {
            finish();
        }
    }

    /**
     * Grid of class tiles for one langids key from HomeListData. A click routes to a different
     * screen depending on the id and flags.
     */
    public static class ClassesFragment extends BaseStatsFragment implements ClassListAdapter.ClassClickListener {
        private ClassListAdapter adapter;
        private Activity activity;
        private String[] titles;
        int[] ids;
        boolean showSubjects = true;
        boolean isDataDynamic = false;
        ArrayList<ClassItem> models;
        private String tabSelected;
        private boolean pendingStatistics = true;
        private int langIds;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_classes, container, false);
            activity = getActivity();
            langIds = getArguments().getInt("langids");
            isDataDynamic = getArguments().getBoolean("is_data_dynamic", false);
            tabSelected = getArguments().getString("tab_selected");
            showSubjects = getArguments().getBoolean("is_subject_exist", true);
            // Ids in getclassWithoutSubjects force the book list to open directly, whatever
            // is_subject_exist says.
            if (Constants.getclassWithoutSubjects().contains(getArguments().getInt("langids"))) {
                showSubjects = false;
            }
            // The map's iteration order sets the tile order, which is why it is cast to
            // LinkedHashMap. With no entry, titles stays null and no list is shown.
            LinkedHashMap<Integer, String> map = (LinkedHashMap) HomeListData.getHomeAllData().get(getArguments().getInt("langids"));
            if (map != null && !map.isEmpty()) {
                // Copies the keys and values into parallel arrays at the same index, which is what
                // getClassModels takes.
                ids = new int[map.size()];
                titles = new String[map.size()];
                int k = 0;
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    ids[k] = entry.getKey();
                    titles[k] = entry.getValue();
                    k++;
                }
            }
            // The RecyclerView is only set up when data exists. A missing or empty map leaves the
            // layout without an adapter.
            if (titles != null) {
                setupRecycler(rootView);
            }
            return rootView;
        }

        private void setupRecycler(View rootView) {
            if (activity == null) return;
            RecyclerView recyclerView = rootView.findViewById(R.id.card_recycler_view);
            // setHasFixedSize is set because the tile set is fixed once built.
            recyclerView.setHasFixedSize(true);
            // Three columns. Type 2 rows span all three, for example a header across the full
            // width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // This can run before the adapter is assigned below. In that case, each
                    // position defaults to one column.
                    if (adapter != null) {
                        int type = adapter.getItemViewType(position);
                        // view type 1 takes one column, view type 2 the whole row
                        switch (type) {
                            case 1:
                                return 1;
                            case 2:
                                return 3;
                            default:
                                return -1;
                        }
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            models = SupportUtil.getClassModels(titles, ids);
            // Packages listed in getHideImageForClassesActivity build the adapter with the last
            // flag set to false. Every other package passes true.
            if (Constants.getHideImageForClassesActivity().contains(activity.getPackageName())) {
                adapter = new ClassListAdapter(models, activity, this, SupportUtil.getDataHolderType(activity), false);
            } else {
                adapter = new ClassListAdapter(models, activity, this, SupportUtil.getDataHolderType(activity),true);
            }
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onResume() {
            super.onResume();
            // isVisible filters out fragments that are attached but not shown. pendingStatistics
            // makes sure each instance logs only once, even across later resumes.
            if (pendingStatistics && isVisible()) {
                addStatistics(getStatisticsLevel(langIds, tabSelected));
                pendingStatistics = false;
            }
        }

        @Override
        public void onClassClicked(int position) {
            if (activity == null) return;
            // Id 11946 always opens NewSubjectsActivity, ahead of the isDataDynamic and
            // showSubjects checks.
            if (langIds == 11946) {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("title", models.get(position).getTitle());
                intent.putExtra("classid", models.get(position).getId());
                intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                intent.putExtra("tag_download", tagDownload + "->" + models.get(position).getTitle());
                startActivity(intent);

            } else if (langIds == Constants.PYP_MADHYA_PRADESH) {
                Intent intent = new Intent(activity, ClassesActivity.class);
                intent.putExtra("title", models.get(position).getTitle());
                intent.putExtra("langids", models.get(position).getId());
                intent.putExtra("type", 15);
                intent.putExtra("host_type", "translater_host");
                intent.putExtra("is_pyp_type", true);
                // Every branch extends the breadcrumb with the clicked title, for example
                // "Solution" becomes "Solution->Class 10".
                intent.putExtra("tag_download", tagDownload + "->" + models.get(position).getTitle());
                startActivity(intent);

            } else if (isDataDynamic) {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", models.get(position).getId());
                intent.putExtra("tag_download", tagDownload + "->" + models.get(position).getTitle());
                intent.putExtra("title", models.get(position).getTitle());
                startActivity(intent);
            } else if (showSubjects && !Constants.getclassWithoutSubjects().contains(models.get(position).getId())) {
                Intent intent = new Intent(activity, SubjectsActivity.class);
                intent.putExtra("classid", models.get(position).getId());
                // Ids in getSubjects open the subjects screen with isSubjectAgainOpen set.
                if (Constants.getSubjects().contains(models.get(position).getId())) {
                    intent.putExtra("isSubjectAgainOpen", true);
                }
                intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                intent.putExtra("tag_download", tagDownload + "->" + models.get(position).getTitle());
                intent.putExtra("title", models.get(position).getTitle());
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", models.get(position).getId());
                intent.putExtra("subjectName", models.get(position).getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                intent.putExtra("tag_download", tagDownload + "->" + models.get(position).getTitle());
                startActivity(intent);
            }
        }

    }

}
