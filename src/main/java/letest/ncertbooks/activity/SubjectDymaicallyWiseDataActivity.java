package letest.ncertbooks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.textbooks.TabsPagerAdapter;

import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.tabs.TabLayout;

import app.fragments.SubjectsFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

import model.ClassItem;

/**
 * Tabbed screen whose tabs come from a HomeListData method chosen by the class id and called
 * through reflection.
 */
public class SubjectDymaicallyWiseDataActivity extends BaseStatsAdsActivity {

    private String title;
    private int classId = 0;
    private String tagDownload;
    private boolean showTabs = false;
    private boolean isDynamic;
    List<ClassItem> classModels = null;


    boolean isClass2015(int classId) {
        return (classId == 387);
    }

    boolean isClass2019(int classId) {
        return (classId == 8393);
    }

    boolean isClass2020(int classId) {
        return (classId == 18091);
    }

    boolean isClass2021(int classId) {
        return (classId == 28672);
    }

    /**
     * The fixed ids below put a class into one group, and that group decides which HomeListData
     * method supplies its tabs.
     */
    boolean isSolutionClass(int catId) {

        if (catId == 506 || catId == 507 || catId == 509 || catId == 510 || catId == 508) {
            return true;
        }
        return false;
    }

    boolean isNoteClass(int catId) {

        if (catId == 1011 || catId == 1465 || catId == 1476 ||
                catId == 1479 || catId == 1473) {
            return true;
        }
        return false;
    }

    boolean isExemplarClass(int catId) {

        if (catId == 2652 || catId == 2659 || catId == 2762 || catId == 2765 || catId == 2685) {
            return true;
        }
        return false;
    }

    boolean isValueBasedClass(int catId) {
        if (catId == 2690 || catId == 2691 || catId == 2693 || catId == 2694 || catId == 2692) {
            return true;
        }
        return false;
    }

    boolean isCompetitiveClass(int catId) {
        if (catId == 4926 || catId == 4927 || catId == 4929 || catId == 4928) {
            return true;
        }
        return false;
    }


    private void loadClassModels(int classId) {

        try {
            classModels = new ArrayList<>();

            String methodName = "";

            // The checks run in this order and the first match wins; an id that matches none
            // leaves methodName empty, getMethod then throws NoSuchMethodException, and the
            // finally block closes the screen.
            if (isClass2015(classId)) {
                methodName = "getNcertClassModels_2015_16";
            } else if (isSolutionClass(classId)) {
                methodName = "getNcertSolutionClassModels";
            } else if (isNoteClass(classId)) {
                methodName = "getNcertNoteClassModels";
            } else if (isExemplarClass(classId)) {
                methodName = "getNcertExemplarBooksModels";
            } else if (isValueBasedClass(classId)) {
                methodName = "getNcertValueBasedBooksModels";
            } else if (isCompetitiveClass(classId)) {
                methodName = "getNcertCompetativeBooksModels";
            } else if (isClass2019(classId)) {
                methodName = "getNcertClassModels_2019_20";
            } else if (isClass2020(classId)) {
                methodName = "getNcertClassModels_2020_21";

            } else if (isClass2021(classId)) {
                methodName = "getNcertClassModels_2021_22";
            }

            Method method = HomeListData.class.getMethod(methodName);
            // Called with a null target, so the chosen method has to be a public static method
            // that takes no arguments.
            Object result = method.invoke(null);

            if (result instanceof Collection) {
                List<Object> classModelsObj = (List<Object>) result;
                // Only the first element is type-checked before the whole list is trusted; later
                // elements that are not ClassItem are skipped one by one.
                if (classModelsObj.size() > 0 && (classModelsObj.get(0) instanceof ClassItem)) {
                    for (Object obj : classModelsObj) {
                        if (obj instanceof ClassItem)
                            classModels.add((ClassItem) obj);
                    }
                }
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure: an empty result closes the screen with a toast,
            // and so does any reflection error.
            if (classModels == null || classModels.size() < 1) {
                Toast.makeText(this, "Function Not Found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    private void setupTabs() {
        ViewPager viewPager = findViewById(R.id.container);
        // Keeps only one page on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(1);
        populatePager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        if (showTabs) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void populatePager(ViewPager viewPager) {
        if (classModels == null) return; // no data: the screen is closing, onCreate goes on to here
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        for (ClassItem item : classModels) {
            Bundle args = new Bundle();
            Fragment fragment;
            // The dynamic extra decides which fragment type each tab uses.
            if (isDynamic) {
                fragment = new SubjectsFragment();
            } else {
                fragment = new SubjectsFragment();
            }

            args.putInt("classid", item.getId());
            args.putString("title", item.getTitle());
            // The download tag grows into a path, for example "Class 6" plus tab "Maths" gives
            // "Class 6->Maths".
            args.putString("tag_download", tagDownload + "->" + item.getTitle());
            if (Constants.getSubjects().contains(item.getId())) {
                args.putBoolean("isSubjectAgainOpen", true);
            }
            fragment.setArguments(args);
            adapter.addFragment(fragment, item.getTitle());
        }
        // With no tabs the pager gets no adapter.
        if (adapter.getCount() > 0)
            viewPager.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, ab);
            if (!TextUtils.isEmpty(title)) {
                ab.setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);

        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "subject");

        // Must run before readArguments, because the reflected loaders read data that this call
        // fills.
        HomeListData.addAllClassesData();

        readArguments();

        setupToolbar();

        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are only recorded when a class id arrived in the extras.
        if (classId != 0)
            addStatistics(getStatisticsLevel(classId, title));
    }

    public void readArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            showTabs = bundle.getBoolean("tabs_show", false);
            isDynamic = bundle.getBoolean("dynamic", false);
            classId = bundle.getInt("classid", 0);
            title = bundle.getString("title");
            String tagDownload = bundle.getString("tag_download");
            if (tagDownload == null || tagDownload.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            this.tagDownload = tagDownload;
            // Reset so the finally check in loadClassModels only sees the result of this load.
            classModels = null;
            loadClassModels(classId);
        } else {
            Toast.makeText(this, "Data Not Found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
