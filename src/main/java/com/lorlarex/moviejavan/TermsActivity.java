/*
 * Applies the light or dark theme from the "push" preferences, sets the toolbar title, logs an
 * analytics event and loads a page in a JavaScript-enabled WebView. LoadingWebClient ties the
 * progress bar to page loading: it is shown when a page starts and hidden when the page finishes
 * or an error is reported. The title extra is used only together with a url extra; without a url
 * the title is the fixed "Terms".
 */
package com.lorlarex.moviejavan;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorlarex.moviejavan.utils.AppConfig;

/**
 * Shows a page in a WebView: the "url" extra when given, otherwise the terms URL from utils.AppConfig.
 */
public class TermsActivity extends AppCompatActivity {

    private WebView webView;

    private String url;

    private String title;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        boolean dark = prefs.getBoolean("dark", false);
        if (dark) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (!dark) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.content_color));
        }

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When a url is given but there is no title extra, the title is set to null.
        if (url != null)
            getSupportActionBar().setTitle(title);
        else getSupportActionBar().setTitle("Terms");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "terms_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        progressBar = findViewById(R.id.terms_progressBar);
        webView = findViewById(R.id.activity_terms_webView);
        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new LoadingWebClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url == null ? new AppConfig().getTermsUrl() : url);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) return super.onOptionsItemSelected(item);
        finish();
        return true;
    }

    /**
     * A non-static inner class, so its callbacks can reach the activity's progressBar.
     */
    public class LoadingWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            progressBar.setVisibility(View.GONE);
        }
    }
}
