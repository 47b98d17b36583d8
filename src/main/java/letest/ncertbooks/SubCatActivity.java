/*
 * Hosts a ClassListFragment for one category, configured entirely from the launching intent.
 * onCreate reads category id, image and download tag, and a missing or empty tag closes the screen
 * before any UI is built. It then sets up the toolbar with the optional title, adds the fragment,
 * and loads ads into the ad container. The up button finishes the activity.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midanix.AdCountingActivity;

import app.fragments.ClassListFragment;

import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

public class SubCatActivity extends AdCountingActivity {


    private int catId, type,imageResId;
    private String
            tagDownload, imageUrl;


    /**
     * The fragment is only added for a non-zero category id; an intent without "cat_id" reads as 0
     * and leaves the frame empty.
     */
    private void loadFragment(int cat_id, String hostType,  boolean isGridView)
    {
        if (cat_id != 0) {
            Fragment newFragment = new ClassListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cat_id", cat_id);
            bundle.putString("host_type", hostType);
            bundle.putString("tag_download", tagDownload);
            bundle.putString("image_url", imageUrl);
            bundle.putInt("image", imageResId);
            bundle.putBoolean("is_grid_view", isGridView);
            // This screen always passes false here, whatever the intent carried.
            bundle.putBoolean("is_sub_category", false);
            newFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, newFragment).commitAllowingStateLoss();
        }
    }

    private void setupToolbar(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A null or empty title keeps the action bar's default title.
            if (!SupportUtil.isEmptyOrNull(title))
                getSupportActionBar().setTitle(title);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the up button, but still lets the superclass see the event.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        catId = getIntent().getIntExtra("cat_id", 0);
        type = getIntent().getIntExtra("type", 0);
        imageResId = getIntent().getIntExtra("image", 0);
        imageUrl = getIntent().getStringExtra("image_url");
        String tag =getIntent().getStringExtra("tag_download");
        // The download tag is required; an empty or absent one shows a toast and returns before
        // the toolbar and fragment are set up.
        if (tag == null || tag.equals("")){
            Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tagDownload = tag;
        String hostType=getIntent().getStringExtra("host_type");
        // The grid layout is the default when the caller gives no "is_grid_view" extra.
        boolean isGridView = getIntent().getBooleanExtra("is_grid_view", true);
        setupToolbar(getIntent().getStringExtra("title"));
        loadFragment(catId,hostType,isGridView);

        SupportUtil.initAds(findViewById(R.id.ll_ad), this, "subject");
    }
}
