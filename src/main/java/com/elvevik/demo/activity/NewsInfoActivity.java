/*
 * Opens the address in the "url" extra in a WebView with JavaScript enabled. Setting a plain
 * WebViewClient keeps the links the page follows inside this WebView rather than handing them to
 * another app.
 */
package com.elvevik.demo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevik.demo.R;

/**
 * Shows the page of the "url" extra.
 */
public class NewsInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_view);
        setTitle("资讯详情");
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
