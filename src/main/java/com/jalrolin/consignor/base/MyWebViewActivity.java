/*
 * Opened through start, which puts the title and the address into the intent extras. initView
 * reads the title and sets up the WebView, and initData then loads the address into it, so it must
 * run after initView. Back steps through the page history before leaving, and onDestroy destroys
 * the WebView.
 */
package com.jalrolin.consignor.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;

/**
 * A titled page showing a web address (agreements, about us).
 */
public class MyWebViewActivity extends MyBaseActivity {
    private static final String TITLE = "title";
    private static final String URL = "url";
    private WebView webView;

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, MyWebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_web;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(TITLE);
        // A missing title extra shows as an empty title instead of null.
        initNormalTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // links open in this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(URL);
        // Without an address extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page's own history first and closes the screen only from its
        // first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
