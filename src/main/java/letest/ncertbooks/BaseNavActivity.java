/*
 * Abstract base for the bottom-navigation screens, tying them to app-wide services. In onCreate it
 * starts the ad manager and version checker and registers for notifications. A version callback
 * stores its force flag and texts and then asks the subclass to show the update dialog. The
 * unread-notification badge is refreshed on resume, on each notification and once the menu is set
 * up. Each refresh counts unread rows in a database transaction on a TaskRunner background task,
 * then updates the badge view. Slide events from content show or hide the bottom navigation.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.ReviewApi;
import com.norlevan.utility.UIModel;
import com.config.statistics.LastStats;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import app.database.NcertDatabaseHelper;

import letest.ncertbooks.activity.NotificationActivity;
import letest.ncertbooks.utils.AnimationUtil;
import letest.ncertbooks.utils.OnNotificationReceived;

import maharashtra.state.board.textbooks.R;

import listener.MainInteractionListener;

@SuppressLint("Registered")
public abstract class BaseNavActivity extends BaseActivity
        implements RemoteCallback, VersionCallback, Response.SlideListener, MainInteractionListener, OnNotificationReceived {

	protected BottomNavigationView bottomNavigation;
	String label;
	protected int selectedTab = 0;
	protected boolean enabled = false;

	/** The last version callback's force flag and texts, for the drawer's "App Update" entry. */
	protected Boolean updateForced;
	protected UIModel updateUi;
	private TextView badgeView;
	/**
	 * Latest unread count, written by loadBadgeCount on the background task and read by
	 * updateBadgeView afterwards.
	 */
	private int badgeCount=4;


	/**
	 * Does nothing until setupNotificationMenu has found the badge view, so early resume or
	 * notification calls skip the database.
	 */
	private  void refreshBadge() {
		if (badgeView != null) {
			TaskRunner.getInstance().executeAsync(this::fetchBadgeCount, this::onBadgeRefreshed);
		}
	}

	/**
	 * Runs on the TaskRunner background task; it returns null only because the async call needs a
	 * result, and onBadgeRefreshed then runs with it.
	 */
	private Void fetchBadgeCount() throws Exception {
		NcertDatabaseHelper db= MyApplication.getAppInstance().getRepository();
		db.runInTransaction(()->loadBadgeCount(db));
		return null;
	}

	private Void loadBadgeCount(NcertDatabaseHelper db) throws Exception {
		badgeCount = db.countUnreadRecentNotifications();
		return null;
	}

	private void onBadgeRefreshed(Void success) {
		updateBadgeView();
	}

	/**
	 * A count of 3 shows "3"; zero or a negative count hides the badge entirely.
	 */
	private void updateBadgeView() {
		if (badgeView == null) return;
		if (badgeCount > 0) {
			badgeView.setText(""+badgeCount);
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the notification action view to open NotificationActivity and keeps its badge
	 * TextView, then counts unread items at once.
	 */
	protected void setupNotificationMenu(Menu menu) {

		try {
			MenuItem item = menu.findItem(R.id.action_notification);
			View actionView = item.getActionView();
			if (actionView != null) {
				actionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(BaseNavActivity.this, NotificationActivity.class));

					}
				});
				badgeView = actionView.findViewById(R.id.tv_notification_badge_count);
				refreshBadge();
			}

		} catch (Exception e) {
			// A menu without the notification item fails on getActionView; the exception is
			// printed and the badge stays unset.
			e.printStackTrace();
		}
	}


	public void setBottomNavVisible(boolean visible) {
		if (visible)
			AnimationUtil.slideUp(bottomNavigation);
		else
			AnimationUtil.slideDown(bottomNavigation);
	}

	/**
	 * Called from showVersionDialog once updateForced and updateUi hold the latest values.
	 */
	protected abstract void showUpdateDialog();

	protected void setActionBarTitle(String title) {
		if (getSupportActionBar() != null)
			getSupportActionBar().setTitle(title);
	}

	@Override
	public void onComplete(String message, RemoteModel data) {
		// Unregisters this screen's remote callback, keyed by its hashCode, so the rating and
		// review steps below run once per registration.
		MyApplication.getAppInstance().getOrInitVersionChecker(this).removeRemoteCallback(hashCode());
		MyApplication.getAppInstance().getVersionChecker().showRatingUi(findViewById(R.id.rateUsCard));
		new ReviewApi(this).requestReviewFlowAPI();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getAppInstance().initAdManager();
		MyApplication.getAppInstance().initVersionChecker(this);
		// Registering here lets onNotificationReceived refresh the badge while this screen exists.
		MyApplication.getAppInstance().addNotificationListener(this);

	}

	@Override
	public void onError(String e) {
	}

	@Override
	public void onNotificationReceived() {
		refreshBadge();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshBadge();
		// Clears the saved last-stats entry for this context each time the screen comes to the
		// foreground.
		LastStats.clear(this);
	}

	@Override
	public void onSlideDown() {
		setBottomNavVisible(false);
	}

	@Override
	public void onSlideUp() {
		setBottomNavVisible(true);
	}

	@Override
	public void showVersionDialog(Boolean isTimeOut, UIModel uiModel) {
		updateForced = isTimeOut;
		updateUi = uiModel;
		showUpdateDialog();
	}

}
