/*
 * Shows a web page named by the "url" intent extra in a WebView under a hand-built title bar, with
 * a back button and a share button. readIntentExtras must run before setupScreen, because
 * setupScreen decides whether to load from url. The share button hands title, subtitle and url to
 * ShareHelper.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.util.share.ShareHelper;

public class MessageDetailActivity extends BaseTitleBarActivity {
    public String url;
    public String subtitle;

    public WebView webView;

    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while the base class's onCreate
        // runs.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupScreen();
    }

    public void setupScreen() {
        ImageView imageView = (ImageView) findViewById(R.id.right_image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.white_share_icon);
        TextView textView = (TextView) findViewById(R.id.center_title_text);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.message_detail);
        ((LinearLayout) findViewById(R.id.right_title_layout)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.left_title_layout)).setOnClickListener(this);
        // Hidden when onProgressChanged reports 100, or at once if there is no url to load.
        showLoading();
        webView = (WebView) findViewById(R.id.wv_video);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//是否允许执行js
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // A cached copy is used whenever one exists, even if expired, and the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this same WebView and returns true, so navigation
                // never leaves the screen.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.right_title_layout:
                // Any of the three values may be null if the extra was absent.
                ShareHelper.getInstance().shareLink(this, title, subtitle, url);
                break;
            case R.id.left_title_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each missing extra becomes null. A null or empty url means nothing is loaded and the loading
     * indicator is hidden at once.
     */
    public void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        subtitle = getIntent().getStringExtra("subtitle");
        title = getIntent().getStringExtra("title");
    }

}
