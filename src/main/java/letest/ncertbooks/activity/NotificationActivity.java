/*
 * Shows the notification list fragment in a holder layout under an action bar with a fixed title
 * and an up button that acts as back. onCreate sets up the action bar immediately, then posts the
 * fragment add to the current looper so it runs after onCreate returns.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import maharashtra.state.board.textbooks.R;

import app.fragments.NotificationFragment;

public class NotificationActivity extends AppCompatActivity {


    private void showNotificationFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, NotificationFragment.newInstance());
        // commitAllowingStateLoss lets the posted add still commit if state was saved meanwhile,
        // though it will not be restored.
        transaction.commitAllowingStateLoss();
    }
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Notification List");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_holder);
        setupActionBar();
        Runnable fragmentTask = () -> {
            showNotificationFragment();

        };
        // Adds the fragment on a later turn of the looper instead of during onCreate itself.
        new Handler(Looper.myLooper()).post(fragmentTask);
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
