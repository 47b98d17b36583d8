/*
 * Shows one daily update in a WebView under a collapsing toolbar with a header image, date and
 * view count. onCreate reads the update id from the intent, binds views and calls loadDailyUpdate,
 * which fills the update from the local database. If the row is found it renders it; otherwise it
 * fetches it over the network, and the response callback calls loadDailyUpdate again. Floating
 * buttons toggle a share action and a font dialog whose buttons step the stored web text zoom.
 * Links tapped in the content open as PDFs or in the browser instead of inside the WebView.
 */
package letest.ncertbooks.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.midanix.AdsManager;
import com.midanix.util.AdsCallBack;
import com.config.network.ConnectivityListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.util.SocialUtil;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkResponseHandler;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

import model.DailyUpdate;

public class DailyUpdateFullDesActivity extends BaseActivity implements NetworkUtil.OnCustomResponse, View.OnClickListener, AdsCallBack {
	private boolean isDayMode;
	private WebView webView;
	private CollapsingToolbarLayout collapsingToolbar;
	private FloatingActionButton mainFab, shareFab, fontFab;
	private View contentView;
	private TextView viewCountView, dateView;
	private ImageView expandedImage;
	private String tag = "DailyUpdateFullDesActivity";
	/**
	 * Read from the "id" extra; it stays 0 if the extras lack it, and that id is what the database
	 * and network lookups use.
	 */
	private int dailyUpdateId = 0, categoryId;
	/**
	 * Filled in place by the database load; an id of 0 afterwards means no local row matched.
	 */
	private DailyUpdate update = new DailyUpdate();
	/**
	 * Set by the network callback so a second load that still finds nothing finishes the screen
	 * instead of fetching again.
	 */
	private Boolean isResponseReceived = false;
	private DynamicUrlCreator urlCreator;
	private String htmlContent = "";
	/**
	 * Guards onNativeAdsCache so its work runs at most once per screen.
	 */
	private boolean adsLoaded = false;


	/**
	 * Reads synchronously inside a database transaction, then renders the row or starts a fetch
	 * whose callback re-enters this method.
	 */
	private void loadDailyUpdate() {
		NcertDatabaseHelper db = MyApplication.getAppInstance().getRepository();
		db.runInTransaction(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				db.loadDailyUpdate(update, dailyUpdateId);
				return null;
			}
		});
		// A non-zero id means the row exists locally, so everything below renders from the filled
		// update.
		if (update != null && update.getId() != 0) {
			setupToolbar(update.getTitle());
			htmlContent = update.getDescription();
			if (!TextUtils.isEmpty(update.getUpdatedAt())) {
				dateView.setText(update.getUpdatedAt());
				dateView.setVisibility(View.VISIBLE);
			} else {
				dateView.setVisibility(View.GONE);
			}

			// Counts of zero are hidden, and so is any count when stats are off for the current
			// flavour.
			if (update.getViewCount() > 0 && SupportUtil.isEnableStatsInCurrentFlavour(this)) {
				viewCountView.setText(update.getViewCountFormatted());
				viewCountView.setText(getString(R.string.views, update.getViewCountFormatted()));
				viewCountView.setVisibility(View.VISIBLE);
			} else {
				viewCountView.setVisibility(View.GONE);
			}

			loadHtmlContent(htmlContent);

			String imageUrl = buildImageUrl(update.getImage());

			// The test image serves as both placeholder and error image, so a bad or missing
			// filename still leaves a picture in the header.
			Picasso.get().load(imageUrl).placeholder(R.drawable.test_img).error(R.drawable.test_img).into(expandedImage);
		} else {
			if (AppNetworkStatus.getInstance(this).isOnline()) {
				// First miss: fetch. After a response has come back and the row is still missing,
				// the else branch finishes the screen.
				if (!isResponseReceived) {
					// With config not ready yet, the fetch waits for a network-monitor listener
					// registered under this activity's hashCode.
					if (MyApplication.isConfigReady()) {
						 NetworkUtil.fetchDailyUpdatesID(this, dailyUpdateId, this);
					} else {

						MyApplication.getAppInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(
								hashCode(), new ConnectivityListener() {
									@Override
									public void onNetworkStateChanged(boolean isConnected, boolean isInternetReachable) {
										if (isConnected && isInternetReachable) {
											// Fetches only once the content view is visible; the
											// listener removes itself first so a later network
											// change cannot fetch again.
											if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
												MyApplication.getAppInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(DailyUpdateFullDesActivity.this.hashCode());
												NetworkUtil.fetchDailyUpdatesID(DailyUpdateFullDesActivity.this, dailyUpdateId, DailyUpdateFullDesActivity.this);
											}
										}
									}
								}
						);
					}

				} else {
					SupportUtil.customToast(this, "Check Internet connection to Download Files");
					finish();
				}
			} else {
				SupportUtil.customToast(this, "Check Internet connection to Download Files");
				finish();
			}
		}
	}

	private DynamicUrlCreator getUrlCreator() {
		if (urlCreator == null)
			urlCreator = new DynamicUrlCreator(this);
		return urlCreator;
	}

	/**
	 * Drops "api/v7/" from the stored base URL, so a base ending in "api/v7/" with filename
	 * "a.png" becomes the base followed by "uploads/images/a.png".
	 */
	public static String buildImageUrl(String filename) {
		String baseUrl = AppPreferences.getBaseUrl(MyApplication.getInstance());
		baseUrl = baseUrl.replace("api/v7/", "");
		return baseUrl + "uploads/images/" + filename;

	}

	/**
	 * For "dir/notes.pdf" this returns "notes", the text between the last slash and the last dot;
	 * empty, non-PDF or slash-free input gives "error.pdf".
	 */
	private String extractFileName(String fileUrl) {
		if (TextUtils.isEmpty(fileUrl) || isNotPdfUrl(fileUrl) || !fileUrl.contains("/")) {
			return "error.pdf";
		}
		return fileUrl.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.lastIndexOf('.'));
	}

	private void toggleFabMenu() {
		// The share button's visibility stands for the menu state, so both secondary buttons and
		// the main icon flip together.
		if (shareFab.getVisibility() == View.VISIBLE) {
			mainFab.setImageResource(R.drawable.plus_white);
			setFabVisibility(View.GONE);
		} else {
			mainFab.setImageResource(R.drawable.cross);
			setFabVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the zoom first so later loads in loadHtmlContent pick it up, then applies it to the
	 * current page.
	 */
	private void setFontSize(int size) {
		AppPreferences.setWebFontSize(this, size);
		webView.getSettings().setTextZoom(size);
	}

	private void initViews() {
		webView = findViewById(R.id.tv_full_des);
		webView.setBackgroundColor(Color.TRANSPARENT);
		expandedImage = findViewById(R.id.expandedImage);
		mainFab = findViewById(R.id.fb_main);
		shareFab = findViewById(R.id.fb_share);
		fontFab = findViewById(R.id.fb_font);
		viewCountView = findViewById(R.id.tv_view_count);
		dateView = findViewById(R.id.tv_date);
		mainFab.setOnClickListener(this);
		shareFab.setOnClickListener(this);
		fontFab.setOnClickListener(this);
		contentView = findViewById(R.id.content_main);
		isDayMode = AppPreferences.isDayMode(this);
	}

	private boolean isNotPdfUrl(String url) {
		// Lower-casing first means ".PDF" and ".pdf" both count as PDFs.
		String cleaned = url.toLowerCase();
		return !cleaned.endsWith(".pdf");
	}

	private boolean isExternalUrl(String url) {
		return false;
	}

	private void loadAds() {
	}

	private void showFontDialog() {
		// Both dialog buttons reuse this activity's onClick, which tells them apart by view id.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.dialog_font, null);
		dialogLayout.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
		dialogLayout.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
		builder.setView(dialogLayout);
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void openInBrowser(String url, String title) {
		SocialUtil.openLinkInBrowserChrome(this, url);
	}

	@SuppressLint("RestrictedApi")
	private void setFabVisibility(int visibility) {
		shareFab.setVisibility(visibility);
		fontFab.setVisibility(visibility);
	}

	private void loadHtmlContent(String content) {
		// isDayMode is read in initViews, so the page colours follow the preference as it was when
		// the screen was created.
		contentView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
		webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));
		String backgroundColor = isDayMode ? "#FFF" : "#000";
		String textColor = isDayMode ? "#000" : "#FFF";
		// Wraps the stored fragment in a full HTML page whose body style sets text and background
		// to contrasting colours for the current mode.
		content = "<html><head>" + "<style type=\"text/css\">body{color: " + textColor
				+ "; background-color: " + backgroundColor
				+ "}</style></head><body>" + content + "</body></html>";
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		// Both overloads return true, so the WebView never navigates itself and every tapped link
		// leaves through the handlers below.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				super.shouldOverrideUrlLoading(view, request);
				// Each overload acts only on its own side of API 24, so a tap is handled once
				// whichever overload the system calls.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

					if (isExternalUrl(request.getUrl().toString()))
						letest.ncertbooks.result.utils.SocialUtil.openLinkInBrowser(DailyUpdateFullDesActivity.this, request.getUrl().toString());
					else if (isNotPdfUrl(request.getUrl().toString()))
						DailyUpdateFullDesActivity.this.openInBrowser(request.getUrl().toString(), update.getTitle());
					else
						DailyUpdateFullDesActivity.this.openPDF(request.getUrl().toString());
				}
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				super.shouldOverrideUrlLoading(view, url);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					if (isExternalUrl(url))
						letest.ncertbooks.result.utils.SocialUtil.openLinkInBrowser(DailyUpdateFullDesActivity.this, url);
					else if (isNotPdfUrl(url))
						DailyUpdateFullDesActivity.this.openInBrowser(url, update.getTitle());
					else
						DailyUpdateFullDesActivity.this.openPDF(url);
				}
				return true;
			}
		});
	}

	private void shareUpdate() {
		if (update != null && !TextUtils.isEmpty(update.getDescription())) {
			// Sharing needs a non-empty description; the title passes through Html.fromHtml so the
			// shared text carries no markup.
			getUrlCreator().shareUpdatesArticleV1(this, update.getId(), update.getCategoryId(),
					Html.fromHtml(update.getTitle()).toString(), false);
		}
	}

	private void setupToolbar(String title) {
		Toolbar actionBarToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(actionBarToolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		collapsingToolbar = findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle(title);
		collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
		// State board result designs skip the offset listener, so their toolbar keeps its default
		// colours.
		if (!SupportUtil.isStateBoardResultDesign(this))
			((AppBarLayout) findViewById(R.id.app_bar_layout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
				@Override
				public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
					// The offset's magnitude equals the total scroll range only when the bar is
					// fully collapsed, which tints the toolbar white; any other position tints it
					// black.
					if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
						if (actionBarToolbar != null)
							tintToolbar(actionBarToolbar, Color.WHITE);
					} else {
						if (actionBarToolbar != null)
							tintToolbar(actionBarToolbar, Color.BLACK);
					}
				}
			});
	}

	private void openPDF(String fileUrl) {
		try {
			if (update != null) {
				// The update title is passed both as the title and as the last string argument,
				// with the file name from extractFileName.
				SupportUtil.openPdfDownloadActivity(this, dailyUpdateId, update.getTitle(),
						extractFileName(fileUrl), fileUrl, update.getTitle(),
						true, false, update.getViewCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void tintToolbar(Toolbar toolbar, int color) {
		try {
			// MULTIPLY keeps each icon's shape and transparency while recolouring it.
			PorterDuffColorFilter filter = new PorterDuffColorFilter(color,
					PorterDuff.Mode.MULTIPLY);
			for (int j = 0; j < toolbar.getChildCount(); j++) {
				View v = toolbar.getChildAt(j);
				// Only ImageButton children, such as the up arrow, get the filter; title and
				// subtitle colours are set directly.
				if (v instanceof ImageButton) {
					((ImageButton) v).getDrawable().setColorFilter(filter);
				}
			}
			toolbar.setTitleTextColor(color);
			toolbar.setSubtitleTextColor(color);
			if (collapsingToolbar != null)
				collapsingToolbar.setCollapsedTitleTextColor(color);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	public void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 for a missing "id", which then fails the local lookup and leads to
			// a network fetch.
			dailyUpdateId = extras.getInt("id");
			categoryId = extras.getInt("cat_id");
		} else
			finish();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.fb_main) {
			toggleFabMenu();
		} else if (id == R.id.fb_share) {
			shareUpdate();
		} else if (id == R.id.fb_font) {
			showFontDialog();
		} else if (id == R.id.dlg_minus_font) {
			// Each tap moves the stored zoom by 10 percent, so 100 becomes 90 or 110.
			setFontSize(AppPreferences.getWebFontSize(this) - 10);
		} else if (id == R.id.dlg_plus_font) {
			setFontSize(AppPreferences.getWebFontSize(this) + 10);
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_update_full_des);
		SupportUtil.initAds(findViewById(R.id.adViewtop), this, "default");
		loadAds();
		readIntentExtras();
		// Views must be bound here before loadDailyUpdate, which writes into them on its first
		// pass.
		initViews();
		loadDailyUpdate();
	}

	@Override
	public void onCustomResponse(boolean isSuccess, String message, boolean isConnectionError) {
		NetworkResponseHandler.handleResponse(this, isSuccess, message, isConnectionError);
	}

	@Override
	public void onCustomResponse(boolean isSuccess, String message) {
		// Marking the response before reloading is what stops a still-missing row from fetching in
		// a loop.
		isResponseReceived = true;
		loadDailyUpdate();
	}

	@Override
	public void onNativeAdsCache() {
		if (adsLoaded)
			return;
		adsLoaded = true;
		if (AdsManager.getInstance() != null) {
			AdsManager.getInstance().removeCallback(getClass().getName());
		}
		// The callback registered under this class name is dropped before loading, so later cache
		// events reach this screen no more.
		loadAds();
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
	public void onRetry(NetworkListener.Retry retry) {
		NetworkResponseHandler.handleRetry(this, retry);
	}

	@Override
	protected void onDestroy() {
		// The listener loadDailyUpdate may have left waiting for the network goes with the screen.
		MyApplication.getAppInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
		super.onDestroy();
	}

}
