/*
 * Screen that reads a book id, a book name and an advanced flag from the launching intent, closes
 * itself when the id or name is missing, then sets up the top ad, the back arrow with a coloured
 * action bar, and the progress and download views. onCreate sets the layout before initScreen so
 * the findViewById lookups find their views. readIntentExtras runs before createDownloadFolder
 * because the folder path ends in bookName.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanix.AdsActivity;

import java.io.File;

import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

public class PDFDownloadActivity extends AdsActivity {

    File pdfFile = null;
    File pdfFileAlt = null;
    String bookName = "";
    int bookId = 0;
    Boolean isAdvanced = true;
    TextView downloadPercentageView;
    LinearLayout progressLayout;
    LinearLayout downloadLayout;
    private Activity activity;
    private String downloadTag = "";

    /**
     * Builds the path of the book's download folder
     */
    private void createDownloadFolder() {
        File folder = null;
        // For a bookName of Physics the path ends in /NCERTBOOKS_DOWNLOADS/Physics under the
        // external storage root.
        String path = Environment.getExternalStorageDirectory() + "/NCERTBOOKS_DOWNLOADS/" + bookName;
        folder = new File(path);

    }

    private void initScreen() {

        SupportUtil.initAds(findViewById(R.id.adViewtop), this, "pdf_view");
        readIntentExtras();
        init();
        createDownloadFolder();

    }

    void init() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
        }

        progressLayout = findViewById(R.id.btnProgressBar);
        downloadLayout = findViewById(R.id.ll_download);
        downloadPercentageView = findViewById(R.id.tv_download_percentage);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.maindownlaod);
        activity = PDFDownloadActivity.this;
        initScreen();

    }

    /**
     * Missing extras fall back to 0 or an empty name, and either one, like an absent bundle, makes
     * the screen finish. finish only schedules the close, so initScreen still runs init and the
     * folder step afterwards.
     */
    public void readIntentExtras() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            bookId = bundle.getInt("bookid", 0);
            bookName = bundle.getString("imagename", "");
            isAdvanced = bundle.getBoolean("isadvanced", false);

            if (bookId == 0 || bookName == null || bookName.equals("")) {
                finish();
            }

        } else {
            finish();
        }

    }


}
