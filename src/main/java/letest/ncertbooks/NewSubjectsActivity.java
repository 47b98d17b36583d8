/*
 * Holder screen that reads its launching extras, takes the title for the action bar, and adds a
 * SubjectsFragment to R.id.content with the extras as its arguments. Missing extras, or a missing
 * "tag_download", end the screen instead.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.SubjectsFragment;

import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

public class NewSubjectsActivity extends BaseActivity {
    /**
     * Taken from the "title" extra; left unset when there are no extras.
     */
    private String title;


    /**
     * A missing or empty "tag_download" shows a toast and finishes, with no fragment posted.
     */
    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            String tagDownload = extras.getString("tag_download");
            if(tagDownload == null || tagDownload.equals("")){
                Toast.makeText(this,"Please send Tag",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The same extras bundle becomes the fragment's arguments, so the fragment receives
            // every extra the activity was started with.
            extras.putString("tag_download", tagDownload);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = new SubjectsFragment();
                    fragment.setArguments(extras);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content,fragment);
                    transaction.commitAllowingStateLoss();
                }
            };
            // Posted to this thread's looper, so the fragment is added after onCreate returns;
            // commitAllowingStateLoss does not throw if state was already saved.
            new Handler(Looper.myLooper()).post(runnable);
            setupActionBar();
        } else {
            // No extras at all: the screen closes with no message.
            finish();
        }
    }

    private void setupActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
            // An empty title keeps the action bar's default title.
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_holder);
        initFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }
}
