package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.textbooks.ClassListAdapter;

import com.midanix.AdsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

import model.ClassItem;

/**
 * Shows three grids of classes, one per fixed category id, and opens either the subject list or
 * the book list for the tapped class.
 */
public class SectionClassActivity extends AdsActivity implements ClassListAdapter.OnItemClickListener {

    private Activity activity;
    private int catId;


    /**
     * Items are kept per category id so a click, which reports only position and catId, can be
     * mapped back to its ClassItem.
     */
    private HashMap<Integer, ArrayList<ClassItem>> sectionItems = new HashMap<>();


    private void loadSection(int rvId, int catId) {

        ArrayList<ClassItem> sectionClassItems = getClassModelsFor(catId);
        // Stored even when null so the click guards see no entry for a category that had no data.
        sectionItems.put(catId, sectionClassItems);

        if (sectionClassItems != null && sectionClassItems.size() > 0) {

            ClassListAdapter classListAdapter = new ClassListAdapter(sectionClassItems, this, null, 2, false);
            classListAdapter.setSelectedId(catId);
            classListAdapter.setOnClassSelectedListener(new ClassListAdapter.OnItemClickListener() {
                @Override
                public void onClassSelected(int position, int catId) {

                    // Every lookup is guarded so a stale position or an unknown category does
                    // nothing instead of throwing.
                    if (sectionItems != null && sectionItems.size() > 0 && sectionItems.get(catId) != null && sectionItems.get(catId).size() > position && sectionItems.get(catId).get(position) != null) {

                        ClassItem classItem = sectionItems.get(catId).get(position);

                        openClassItem(classItem.getId(), classItem.getTitle());

                    }

                }
            });

            RecyclerView rv = findViewById(rvId);
            rv.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager;
            // Three columns per row.
            layoutManager = new GridLayoutManager(this, 3);

            rv.setLayoutManager(layoutManager);
            rv.setAdapter(classListAdapter);

        } else {
            SupportUtil.showToastWrongData(this);
        }
    }

    private void setupActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
        }
    }

    private void init() {

        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "classes");

        // Home data has to be populated before loadAllSections reads it through getClassModelsFor.
        HomeListData.addAllClassesData();

        setupActionBar();

        loadAllSections();
    }

    private void initDataFromArgs() {

        if (getIntent() != null) {
            catId = getIntent().getIntExtra("cat_id", 0);


            // Only positive category ids load the screen; zero, which is also the default for a
            // missing extra, shows a toast and leaves the grids empty.
            if (catId > 0) {

                init();
            } else {
                SupportUtil.showToastWrongData(this);
            }
        }
    }

    private ArrayList<ClassItem> getClassModelsFor(int catId) {
        // The cast assumes each category maps to a LinkedHashMap, whose insertion order sets the
        // order of the class tiles.
        LinkedHashMap<Integer, String> linkedHashMap = (LinkedHashMap<Integer, String>) HomeListData.getHomeAllData().get(catId);
        ArrayList<ClassItem> sectionClassItems = null;

        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            // The keys and titles are copied into two parallel arrays, so index i of each belongs
            // to the same class.
            int[] classIds = new int[linkedHashMap.size()];
            String[] classTitles = new String[linkedHashMap.size()];

            int position = 0;

            for (Map.Entry<Integer, String> entry : linkedHashMap.entrySet()) {
                classIds[position] = entry.getKey();
                classTitles[position] = entry.getValue();
                position++;
            }

            sectionClassItems = SupportUtil.getClassModels(classTitles, classIds, false);
        }

        return sectionClassItems;
    }

    private void loadAllSections() {
        loadSection(R.id.rv_1, 997);
        loadSection(R.id.rv_2, 6296);
        loadSection(R.id.rv_3, 6828);
    }


    public void openClassItem(int id, String title) {

        // Classes in this set skip the subject screen and go straight to the book list, passing
        // the class id as subjectId.
        if (!Constants.getclassWithoutSubjects().contains(id)) {
            Intent intent = new Intent(activity, SubjectsActivity.class);
            intent.putExtra("classid", id);
            intent.putExtra("tag_download", title);
            intent.putExtra("title", title);

            // Flag passed on for classes that appear in the subjects list.
            if (Constants.getSubjects().contains(id)) {
                intent.putExtra("isSubjectAgainOpen", true);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", id);
            intent.putExtra("subjectName", title);
            intent.putExtra("tag_download", title);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            startActivity(intent);
        }

    }

    @Override
    public void onClassSelected(int position, int catId) {

        if (sectionItems != null && sectionItems.size() > 0 && sectionItems.get(catId) != null && sectionItems.get(catId).size() > position && sectionItems.get(catId).get(position) != null) {

            ClassItem classItem = sectionItems.get(catId).get(position);

            openClassItem(classItem.getId(), classItem.getTitle());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_class);

        activity = this;
        initDataFromArgs();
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
}
