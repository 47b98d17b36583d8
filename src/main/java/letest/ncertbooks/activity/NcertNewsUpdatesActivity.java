/*
 * Hosts a DailyUpdatesFragment inside a plain holder layout, passing it every extra from the
 * launching intent. Without extras the screen finishes. Otherwise the fragment add is posted to
 * the current looper to run after onCreate returns, while the action bar is set up at once with
 * the optional "title" extra. The up button acts as back.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import maharashtra.state.board.textbooks.R;

import app.fragments.DailyUpdatesFragment;

public class NcertNewsUpdatesActivity extends com.midanix.AdCountingActivity {


	private String title;



	private void initFragment() {
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString("title");
			Runnable fragmentTask = () -> {
				Fragment newFragment = new DailyUpdatesFragment();
				// The fragment receives the intent's whole extras bundle, not a copy holding only
				// selected keys.
				newFragment.setArguments(extras);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.content, newFragment);
				transaction.commitAllowingStateLoss();
			};
			// Posting defers the transaction to a later turn of the looper, after onCreate and the
			// action bar setup have finished.
			new Handler(Looper.myLooper()).post(fragmentTask);
			setupActionBar();
		} else
			finish();
	}

	private void setupActionBar() {
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			// An empty or missing title leaves the action bar's default title in place.
			if (!TextUtils.isEmpty(title))
				ab.setTitle(title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frag_holder);
		initFragment();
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
