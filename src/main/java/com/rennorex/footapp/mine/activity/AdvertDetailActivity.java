/*
 * Shows an advert's web page inside a WebView. onCreate reads the serialized advert from the
 * intent and takes its URL, then setupScreen configures the WebView and loads that URL while a
 * loading indicator is shown. The share button sends the advert's name, subtitle and URL through
 * ShareHelper, and the back layout finishes the activity.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.mine.bean.AdvertList;
import com.rennorex.footapp.util.share.ShareHelper;

public class AdvertDetailActivity extends BaseTitleBarActivity {

    public LinearLayout shareLayout;

    public WebView webView;
    public String url;
    public AdvertList.AdvertData advertData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live;
    }


    public void setupScreen() {
        LinearLayout leftLayout = findViewById(R.id.left_title_layout);
        shareLayout = findViewById(R.id.ll_share);
        shareLayout.setVisibility(View.VISIBLE);
        // The click goes to the activity itself; onNoDoubleClick below is where the ll_share id is
        // handled.
        shareLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertDetailActivity.this.finish();
            }
        });

        //显示加载圈
        showLoading();
        // 获取webView
        webView = findViewById(R.id.wv_video);
        WebSettings webSetting = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        webSetting.setJavaScriptEnabled(true);
        // DOM storage gives loaded pages a working localStorage and sessionStorage.
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // A cached copy is used whenever one exists, even a stale one, and the network only on a
        // cache miss.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 点击屏幕上的链接还是在webview内部打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here tells the WebView that this code has
                // already handled the navigation.
                view.loadUrl(url);
                return true;
            }

        });

        // 加载完成后隐藏加载圈
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only a page reporting full progress hides the indicator; all lower values are
                // ignored.
                if (progress == 100) {
                    hideLoading();
                }
            }
        });

        // With no URL nothing would ever report progress 100, so the else branch hides the
        // indicator or it would stay on screen.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            hideLoading();
        }


    }

    public void loadIntentData() {
        // A missing extra leaves advertData and url null, and setupScreen then hides the indicator
        // without loading anything.
        advertData = (AdvertList.AdvertData) getIntent().getSerializableExtra("advertData");
        if (advertData != null) {
            url = advertData.getUrl();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // loadIntentData must run before setupScreen, which reads url to decide whether to load a
        // page.
        loadIntentData();
        setupScreen();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                ShareHelper.getInstance().shareLink(this, advertData.getName(), advertData.getSubtitle(), advertData.getUrl());
                break;
        }
    }
}
