/*
 * Shows one board's result page: a category id arrives as the "board_category_id" intent extra,
 * and the screen loads that category's Content from the network, then fills a title, an HTML
 * description in a WebView and up to five link cards. onCreate sets the layout and ads, then
 * initLayouts reads the id and, for a nonzero id, binds the views before calling fetchContent. A
 * successful fetch stores the result in boardContent, which both setDataToViews and onClick read.
 * A tap that arrives while boardContent is still null only shows a toast. The refresh menu item
 * calls fetchContent again and replaces boardContent when that fetch succeeds.
 */
package letest.ncertbooks.result;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.helper.callback.Response;
import com.helper.util.SocialUtil;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.result.model.Content;
import letest.ncertbooks.result.utils.GeneralUtils;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WebViewUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

public class ContentActivity extends BaseActivity
        implements View.OnClickListener {

    String TAG = "ContentActivity";
    /**
     * Category id read from the intent; 0 is what getIntExtra returns when the extra is absent,
     * and in that case nothing is bound or loaded.
     */
    int categoryId;
    int contentId;
    /**
     * Copied from boardContent by setDataToViews; the header message becomes both the action bar
     * title and the tvTitle text.
     */
    String headerTitle;
    String mainTitle;
    String mainDescription;
    private TextView tvTitle;
    private WebView tvDesc;
    private ImageView ivContentMain;
    /**
     * Five fixed link slots: card N is labelled with link_textN and opens link_urlN.
     */
    CardView cvButton1, cvButton2, cvButton3, cvButton4, cvButton5;
    TextView tvButton1, tvButton2, tvButton3, tvButton4, tvButton5;
    /**
     * The last Content delivered by a successful fetch; it stays null until then and a failed
     * fetch leaves it unchanged.
     */
    Content boardContent;

    private void initLayouts() {
        // The default of 0 means a missing extra and an explicit 0 are handled the same way.
        categoryId = getIntent().getIntExtra("board_category_id", 0);
        Logger.e(TAG, "categoryId " + categoryId);

        // With no id, initView is skipped, so the cards get no click listeners and the layout
        // stays as inflated.
        if (categoryId == 0) {
            Logger.e(TAG, "JobCategory Id in NULL or 0");
        } else {
            // initView has to run first, because the fetch callback writes into the views it looks
            // up.
            initView();
            fetchContent();
        }
        // The up arrow is handled as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * The colours swap with day mode: day mode passes "#000000" and then "#FFFFFF", night mode
     * passes the same two in reverse order.
     */
    private void setDataWebView(String mainDescription) {
        // GeneralUtils.htmlData is called here only to log its result; the WebView itself gets the
        // raw description through WebViewUtil.
        Log.i("htmlGeneralUtils", GeneralUtils.htmlData(ContentActivity.this, mainDescription));
        WebViewUtil.setDataWebView(
                tvDesc,
                mainDescription,
                AppPreferences.isDayMode(ContentActivity.this) ? "#000000" :
                        "#FFFFFF",
                AppPreferences.isDayMode(ContentActivity.this) ? "#FFFFFF" :
                        "#000000"
        );
    }


    public void fetchContent() {
        // The spinner is looked up on every call and may not exist in the layout, which is why
        // each use is null-checked.
        ProgressBar spinner = findViewById(R.id.progressBar1);
        if (spinner != null) spinner.setVisibility(View.VISIBLE);
        NetworkUtil.getBoardContentByCategoryId(categoryId, new Response.Callback<Content>() {
            @Override
            public void onFailure(Exception e) {
                // A failure only hides the spinner; there is no message, and the earlier content
                // and views stay as they were.
                if (spinner != null) spinner.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Content content) {
                if (spinner != null) spinner.setVisibility(View.GONE);
                // The result is stored before setDataToViews runs, because that method reads the
                // field rather than a parameter; a null result ends in its "not found" toast.
                boardContent = content;
                setDataToViews();
            }
        });
    }

    protected void initView() {
        ivContentMain = findViewById(R.id.ivContentMain);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        // A transparent background lets the layout behind show through the HTML.
        tvDesc.setBackgroundColor(Color.TRANSPARENT);

        cvButton1 = findViewById(R.id.cvButton1);
        cvButton2 = findViewById(R.id.cvButton2);
        cvButton3 = findViewById(R.id.cvButton3);
        cvButton4 = findViewById(R.id.cvButton4);
        cvButton5 = findViewById(R.id.cvButton5);
        tvButton1 = findViewById(R.id.tvButton1);
        tvButton2 = findViewById(R.id.tvButton2);
        tvButton3 = findViewById(R.id.tvButton3);
        tvButton4 = findViewById(R.id.tvButton4);
        tvButton5 = findViewById(R.id.tvButton5);
        // All five cards share this activity as their listener, and onClick tells them apart by
        // view id.
        cvButton1.setOnClickListener(this);
        cvButton2.setOnClickListener(this);
        cvButton3.setOnClickListener(this);
        cvButton4.setOnClickListener(this);
        cvButton5.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This if wraps the whole switch; its else branch below handles taps made before any
        // content has loaded.
        if(boardContent!=null)
        switch (view.getId()) {
            case R.id.cvButton1:
                // An empty or null URL is treated as "not published yet", so a toast is shown
                // instead of opening a browser; cards 2 to 5 follow the same rule.
                if(!SupportUtil.isEmptyOrNull(boardContent.getLink_url1()))
                SocialUtil.openLinkInBrowserChrome(this, boardContent.getLink_url1());
                else
                    GeneralUtils.showToast("This Link will be active when Result Declare.");
                break;

            case R.id.cvButton2:
                if(!SupportUtil.isEmptyOrNull(boardContent.getLink_url2()))
                SocialUtil.openLinkInBrowserChrome(this, boardContent.getLink_url2());
                else
                    GeneralUtils.showToast("This Link will be active when Result Declare.");
                break;

            case R.id.cvButton3:
                if(!SupportUtil.isEmptyOrNull(boardContent.getLink_url3()))
                SocialUtil.openLinkInBrowserChrome(this, boardContent.getLink_url3());
                else
                    GeneralUtils.showToast("This Link will be active when Result Declare.");
                break;

            case R.id.cvButton4:
                if(!SupportUtil.isEmptyOrNull(boardContent.getLink_url4()))
                SocialUtil.openLinkInBrowserChrome(this, boardContent.getLink_url4());
                else
                    GeneralUtils.showToast("This Link will be active when Result Declare.");
                break;

            case R.id.cvButton5:
                if(!SupportUtil.isEmptyOrNull(boardContent.getLink_url5()))
                SocialUtil.openLinkInBrowserChrome(this, boardContent.getLink_url5());
                else
                    GeneralUtils.showToast("This Link will be active when Result Declare.");
                break;

        }
        else{
            GeneralUtils.showToast("Content not found, Please refresh.");
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below and in initLayouts.
        setContentView(R.layout.activity_content_advance);
        RelativeLayout rlBannerAds = findViewById(R.id.rlBannerAds);
        SupportUtil.initAds(rlBannerAds, this, "default");
        final RelativeLayout rlNativeAds = findViewById(R.id.rlNativeAd);
        SupportUtil.loadNativeAd(
                this,
                rlNativeAds,
                true,
                R.layout.ads_native_unified_card
        );
        // Runs after the banner and native ad containers are set up.
        initLayouts();
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    /**
     * Home goes back, share uses the result package's own SocialUtil rather than com.helper's, and
     * refresh fetches again with the stored categoryId.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_share:
                letest.ncertbooks.result.utils.SocialUtil.shareAndroidApp(this);
                return true;

            case R.id.action_refresh:
                fetchContent();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each card is shown only when its label is non-empty and hidden otherwise, so a refresh that
     * drops a label hides a card that was shown before.
     */
    protected void setDataToViews() {
        if(boardContent!=null) {
            headerTitle = boardContent.getHeader_message();
            mainTitle = boardContent.getTitle();
            mainDescription = boardContent.getDescription_mobile();
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(headerTitle);
            // tvTitle shows the header message, not mainTitle.
            tvTitle.setText(headerTitle);
            // Passes the mobile description as the HTML body.
            setDataWebView(mainDescription);

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text1())) {
                cvButton1.setVisibility(View.VISIBLE);
                tvButton1.setText(boardContent.getLink_text1());
            } else {
                cvButton1.setVisibility(View.GONE);
            }
            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text2())) {
                cvButton2.setVisibility(View.VISIBLE);
                tvButton2.setText(boardContent.getLink_text2());
            } else {
                cvButton2.setVisibility(View.GONE);
            }
            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text3())) {
                cvButton3.setVisibility(View.VISIBLE);
                tvButton3.setText(boardContent.getLink_text3());
            } else {
                cvButton3.setVisibility(View.GONE);
            }
            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text4())) {
                cvButton4.setVisibility(View.VISIBLE);
                tvButton4.setText(boardContent.getLink_text4());
            } else {
                cvButton4.setVisibility(View.GONE);
            }
            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text5())) {
                cvButton5.setVisibility(View.VISIBLE);
                tvButton5.setText(boardContent.getLink_text5());
            } else {
                cvButton5.setVisibility(View.GONE);
            }
        }
        else{
            GeneralUtils.showToast("Content not found, Please refresh.");
        }
    }
}
