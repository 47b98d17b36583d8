/*
 * Wraps the fragment in a page whose CSS body rule sets both colours, matches the view's own
 * background, and loads it with JavaScript off.
 */
package letest.ncertbooks.utils;

import android.webkit.WebView;

/**
 * Shows an HTML fragment in a WebView in the given text and background colours.
 */
public class WebViewUtil {

    public static void setDataWebView(WebView webView, String html, String textColor, String bgColor) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(false);
        String page = "<html><head><style type=\"text/css\">body{color:" + textColor
                + ";background-color:" + bgColor + ";}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        // Color.parseColor throws on a colour string it cannot parse, before the page loads.
        webView.setBackgroundColor(android.graphics.Color.parseColor(bgColor));
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }
}
