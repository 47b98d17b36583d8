/*
 * Tabbed screen that fills its tabs from a single fixed loader, whatever class id the intent
 * carries. onCreate fills HomeListData, reads the intent, where a download tag is required, and
 * loads the models before wiring the toolbar and the pager. A load that yields nothing finishes
 * the screen without a toast, and populatePager returns early on the null list that results.
 */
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

import com.midanix.AdsActivity;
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
 * Tabbed screen that builds one SubjectsFragment tab per class returned by
 * HomeListData.getClassModels.
 */
public class SubjectWiseDataActivity extends AdsActivity {

    private String title;
    private int classId = 0;
    private String tagDownload;
    private boolean showTabs = false;
    List<ClassItem> classModels = null;

    private void populatePager(ViewPager viewPager) {
        if (classModels == null) return; // no data: the screen is closing, onCreate goes on to here
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        for (ClassItem item : classModels) {
            Bundle args = new Bundle();
            Fragment fragment;

            fragment = new SubjectsFragment();

            args.putInt("classid", item.getId());
            args.putString("title", item.getTitle());
            // For a parent tag of Books and an item titled Maths the tab gets Books->Maths.
            args.putString("tag_download", tagDownload + "->" + item.getTitle());
            if (Constants.getSubjects().contains(item.getId())) {
                args.putBoolean("isSubjectAgainOpen", true);
            }
            fragment.setArguments(args);
            adapter.addFragment(fragment, item.getTitle());
        }
        // An adapter is set only when at least one tab was built.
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

    /**
     * classModels stays null unless the loader returns a non-empty list whose first element is a
     * ClassItem; only then is a new list created and filled with the ClassItem elements. Any
     * reflection failure is caught, and the finally block closes the screen when nothing was
     * loaded.
     */
    private void loadClassModels() {

        try {

            Method classModelsMethod = HomeListData.class.getMethod("getClassModels");
            // Passing null as the receiver means getClassModels has to be static.
            Object result = classModelsMethod.invoke(null);

            if (result instanceof Collection) {
                List<Object> classModelsObj = (List<Object>) result;
                if (classModelsObj.size() > 0 && (classModelsObj.get(0) instanceof ClassItem)) {
                    classModels = new ArrayList<>();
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
            if (classModels == null || classModels.size() < 1) {
                finish();
            }
        }

    }

    private void setupTabs() {
        ViewPager viewPager = findViewById(R.id.container);
        // The pager is filled before the tab strip is wired, because setupWithViewPager takes the
        // tab titles from the pager's adapter.
        populatePager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab strip is shown only when tabs_show was set; otherwise it is hidden.
        if (showTabs) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);

        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "subject");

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

    /**
     * A missing or empty tag_download shows a toast and returns before loading, while a missing
     * bundle finishes silently. In both cases classModels stays null, so populatePager skips the
     * pager while the closing screen completes onCreate.
     */
    public void readArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            showTabs = bundle.getBoolean("tabs_show", false);
            classId = bundle.getInt("classid", 0);
            title = bundle.getString("title");
            String tagDownload = bundle.getString("tag_download");
            if (tagDownload == null || tagDownload.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            this.tagDownload = tagDownload;
            // loadClassModels assigns the list only on success, so clearing it first keeps its
            // finally check from seeing an earlier list.
            classModels = null;
            loadClassModels();
        } else {
            finish();
        }
    }
}
