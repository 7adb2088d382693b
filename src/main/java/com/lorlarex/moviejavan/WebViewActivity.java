/*
 * Loads the page named by the "url" extra in a JavaScript-enabled WebView, with no theme choice,
 * toolbar or loading indicator.
 */
package com.lorlarex.moviejavan;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.activity_terms_webView);

        String url = getIntent().getStringExtra("url");

        // Only a WebChromeClient is set; with no WebViewClient, link clicks are handed to the
        // system rather than loaded here.
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
    }
}
