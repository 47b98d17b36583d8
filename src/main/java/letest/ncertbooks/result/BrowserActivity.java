/*
 * Builds a WebView as the whole screen and loads the URL passed in the intent, closing at once
 * when no URL was given. A plain WebViewClient is set, so links inside the page open in the same
 * WebView, and the up arrow acts as the back button.
 */
package letest.ncertbooks.result;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import letest.ncertbooks.result.constant.AppConstant;

/**
 * Shows the web page named by the "webUrl" extra (the privacy policy, result links) inside the app.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String url = getIntent().getStringExtra(AppConstant.WEB_URL);
        // Without a URL there is nothing to show, so the screen ends before any loading.
        if (url == null) {
            finish();
            return;
        }
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, so it leaves the screen rather than stepping back through
            // pages in the WebView.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
