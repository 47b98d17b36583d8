/*
 * Shows one info item's HTML description in a WebView, styled with day or night colours from
 * preferences. The text comes from the "des" extra if present; if not, a background database
 * lookup by id runs, and if that is still empty a network fetch by id runs, whose result arrives
 * in onCustomResponse. A floating button opens and closes a share button and a font button, and
 * the font dialog's buttons change and save the WebView text zoom. A native ad is shown at once if
 * one is cached; otherwise a callback is registered that reloads it once, when onNativeAdsCache
 * fires.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.midanix.AdCountingActivity;
import com.midanix.AdsManager;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

public class ImportantInfoDesActivity extends AdCountingActivity implements View.OnClickListener,
        NetworkUtil.OnCustomResponse, AdsCallBack {
    /**
     * Read once in initViews; loadHtmlContent uses it for both the container and the HTML body
     * colours.
     */
    private boolean dayMode;
    private FloatingActionButton fabMain, fabShare, fabFont;
    private View contentView;

    /**
     * Stays 0 when the extra is missing; it is the key for both the database lookup and the server
     * fetch.
     */
    private int itemId = 0;
    /**
     * The empty string means "no description yet", which is why both checks compare against "" and
     * not null.
     */
    private String des = "", title = "";
    private WebView webView;
    /**
     * Becomes true in onNativeAdsCache, so its work runs once and loadNativeAd does not register
     * the callback again.
     */
    private boolean nativeAdCached = false;

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            des = bundle.getString("des", "");
            title = bundle.getString("title", "");
            itemId = bundle.getInt("id", 0);
        }
    }

    /**
     * The share button's visibility is the menu's open state; the main icon switches between plus
     * and cross to match.
     */
    private void toggleFabMenu() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabMain.setImageResource(R.drawable.plus_white);
            setFabMenuVisibility(View.GONE);
        } else {
            fabMain.setImageResource(R.drawable.cross);
            setFabMenuVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves before applying, so later presses start from the new value; e.g. a stored 100 becomes
     * 90 after one minus press.
     */
    private void setFontSize(int textSize) {
        AppPreferences.setWebFontSize(ImportantInfoDesActivity.this, textSize);
        webView.getSettings().setTextZoom(textSize);
    }

    private void initViews() {
        findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
        webView = findViewById(R.id.tv_full_des);

        fabMain = findViewById(R.id.fb_main);
        fabShare = findViewById(R.id.fb_share);
        fabFont = findViewById(R.id.fb_font);
        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabFont.setOnClickListener(this);

        contentView = findViewById(R.id.content_main);
        dayMode = AppPreferences.isDayMode(this);

        // Extras win; the database and then the network are only tried when no description was
        // passed in.
        if (!des.equalsIgnoreCase("")) {
            loadHtmlContent(des);
        } else {
            loadDescription();
        }
    }

    private void loadNativeAd() {
        // Show the cached ad now; otherwise wait for the ads manager to report a cached ad.
        if (NativeAdManager.getInstance() != null && NativeAdManager.getInstance().isNativeAdCache()) {
            SupportUtil.loadNativeAd(ImportantInfoDesActivity.this,
                    findViewById(R.id.rl_native_ads), true, R.layout.ads_native_unified_card);
        } else {
            if (AdsManager.getInstance() != null && !nativeAdCached) {
                // Registered under the class name, the same key onNativeAdsCache uses to remove
                // it.
                AdsManager.getInstance().addCallback(getClass().getName(),ImportantInfoDesActivity.this);
            }
        }
    }

    private void showFontDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ImportantInfoDesActivity.this,
                R.style.DialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_font, null);
        // Both dialog buttons go back to this activity's onClick, which handles the dlg_minus_font
        // and dlg_plus_font cases.
        dialogView.findViewById(R.id.dlg_minus_font).setOnClickListener(ImportantInfoDesActivity.this);
        dialogView.findViewById(R.id.dlg_plus_font).setOnClickListener(ImportantInfoDesActivity.this);
        builder.setView(dialogView);
        builder.setPositiveButton("ok", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void loadDescription() {
        // The database read runs on the task runner; onComplete decides between showing the stored
        // text and fetching it.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() {
                NcertDatabaseHelper databaseHelper = MyApplication.getAppInstance().getRepository();
                databaseHelper.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Writes the shared field that onComplete reads next.
                        des = databaseHelper.getImportantInfoDescription(itemId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (!des.equalsIgnoreCase("")) {
                    loadHtmlContent(des);
                } else {
                    // Nothing stored for this id, so ask the server; the answer comes back through
                    // onCustomResponse.
                    fetchDescriptionFromServer();
                }
            }
        });
    }

    private void fetchDescriptionFromServer() {
        NetworkUtil.fetchContentImportantID(itemId, ImportantInfoDesActivity.this);
    }

    @SuppressLint("RestrictedApi")
    private void setFabMenuVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabFont.setVisibility(visibility);
    }

    private void loadHtmlContent(String des) {
        // Colours the area around the page the same as the HTML body, using the mode read in
        // initViews.
        contentView.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));
        String backgroundColor = dayMode ? "#FFF" : "#000";
        String fontColor = dayMode ? "#000" : "#FFF";
        // Wraps the fragment in a full document with inline CSS; the description goes into the
        // body as raw HTML, not escaped.
        String data = "<html><head><style type=\"text/css\">body{color: " + fontColor +
                "; background-color: " + backgroundColor + "}</style></head><body>" + des + "</body></html>";
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private void shareTitle() {
        // The title may carry HTML, so fromHtml turns it into plain text before it is shared.
        String sharedIntent = Html.fromHtml(title).toString();
        SupportUtil.share(sharedIntent, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_main:
                toggleFabMenu();
                break;
            case R.id.fb_share:
                shareTitle();
                break;
            case R.id.fb_font:
                showFontDialog();
                break;
            case R.id.dlg_minus_font:
                // Each press moves the zoom 10 points from the saved value, e.g. 100 becomes 110
                // on plus.
                setFontSize(AppPreferences.getWebFontSize(this) - 10);
                break;
            case R.id.dlg_plus_font:
                setFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_update_full_des);
        // Has to run before the action bar title and initViews, which read title, des and itemId.
        readIntentExtras();
        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "default");
        loadNativeAd();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        initViews();
    }

    @Override
    public void onCustomResponse(boolean status, String text) {
        // On failure nothing is loaded and the WebView stays empty.
        if (status) {
            loadHtmlContent(text);
        }
    }

    @Override
    public void onCustomResponse(boolean successStatus, String msg, boolean showRetry) {
        NetworkUtil.OnCustomResponse.super.onCustomResponse(successStatus, msg, showRetry);
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        NetworkUtil.OnCustomResponse.super.onRetry(retry);
    }

    @Override
    public void onNativeAdsCache() {
        if (!nativeAdCached) {
            nativeAdCached = true;
            if (AdsManager.getInstance() != null) {
                AdsManager.getInstance().removeCallback(getClass().getName());
            }
            loadNativeAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves as Back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
