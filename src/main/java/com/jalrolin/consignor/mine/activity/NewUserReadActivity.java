/*
 * Shows one guide image in a WebView by loading generated HTML that sets the image's width to the
 * screen width converted to dp. Settings, the WebViewClient and a back-key handler are set up in
 * initData before the HTML is loaded. The back key walks the WebView's history first and only then
 * leaves the screen. The WebView is torn down in onDestroy.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.utils.UiUtil;
import com.jalrolin.utils.Utils;
import com.jalrolin.view.ProgressWebView;

public class NewUserReadActivity extends MyBaseActivity {

    private ProgressWebView webView;
    private int screenWidthDp;
    private static final String URL = "url";
    private static final String TITLE_NAME = "title_name";

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_new_user_read;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs the current orientation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "landscape");

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "portrait");
        }
    }

    @Override
    protected void initView() {
        initNormalTitle("新手必读");
        webView = (ProgressWebView) findViewById(R.id.my_web);
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(new Intent(activity,NewUserReadActivity.class)));
    }

    @Override
    protected void initData() {

        // Screen width in pixels is converted to dp with UiUtil.px2dp. WebView lays out in CSS
        // pixels, which follow dp, so this width makes the image span the screen.
        screenWidthDp = UiUtil.px2dp(this, Utils.getScreenWidth2(this));

        WebSettings settings = webView.getSettings();
        // Single-column layout with overview mode fits content to the view width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Setting a plain WebViewClient makes link loads stay inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient(){


        });


        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_DOWN is consumed, and only when there is history to
                // go back to. Returning false lets the activity handle back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }

        });


        initWebViewData();


    }

    private void initWebViewData() {

        // The image address is the shared Url.ip host plus a fixed path.
        String url = Url.ip + "/data/attach/novice_guidance_img/novice_ship.jpg";

        // The body margin is zeroed so the image reaches the edges. %s takes the image URL and %d
        // the width in dp.
        String htmlCode = String.format("<html><body>" +
                "   <style type=\"text/css\">" +
                "    body{" +
                "     margin:0px;" +
                "    }" +
                "    </style>" +
                "  <img id=\"img\" src=\"%s\" width=\"%d\"/>" +
                "</body></html>", url,screenWidthDp);
        webView.loadData(htmlCode, "text/html", "utf-8");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void onPause() {
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Child views are removed before destroy, after the activity's own teardown.
        webView.removeAllViews();
        webView.destroy();
    }
}
