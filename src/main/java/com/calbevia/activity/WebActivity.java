/*
 * Runs a screen that shows one web page. The page is opened with an Intent built by newIntent,
 * which carries the address under "url". onCreate reads that address back and loads it into a
 * WebView. The WebView is set up to keep links inside the view and to copy each page title into
 * the toolbar.
 */
package com.calbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevia.R;
import com.calbevia.util.WebViewHelper;

/**
 * Shows one web page (a banner of type 2) inside the app; the toolbar takes the page's title.
 */
public class WebActivity extends BaseActivity {

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // onCreate reads the address back under this same "url" key.
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        WebView webView = (WebView) findViewById(R.id.web_view);
        // Extends the WebView's user agent string through WebViewHelper before anything is loaded.
        WebViewHelper.appendUserAgent(webView);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The toolbar is the action bar, so setTitle shows the page's title there as soon
                // as the page reports it.
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
