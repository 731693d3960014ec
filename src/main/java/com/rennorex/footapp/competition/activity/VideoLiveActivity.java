/*
 * Shows the web page named by the "url" intent extra inside a WebView, with JavaScript, DOM
 * storage and zoom on, and pages taken from the cache before the network. onCreate must read the
 * extra before calling setupScreen, which starts the load. A loading indicator is shown while the
 * page loads and is hidden when progress reaches 100, or at once when no url was given. Links
 * opened from the page are loaded in the same view.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Intent;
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

public class VideoLiveActivity extends BaseTitleBarActivity {

    //直播网址
    public String url;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_live;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }


    public void setupScreen() {

        // The back area in the title layout is wired here by hand and simply closes the screen.
        LinearLayout backLayout =(LinearLayout)findViewById(R.id.left_title_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays visible until the page reports 100% progress, or is hidden at once with no url.
        showLoading();

        webView=(WebView)findViewById(R.id.wv_video);
        WebSettings settings = webView.getSettings();
        //设置web视图支持js
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //节省流量 优先从缓存加载页面
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        //重新一个浏览器设置一个回调接口：WebViewClient();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当由某一个页面打开另一个页面的时候调用的此此方法
                view.loadUrl(url);
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing the link to another app.
                return true;
            }
        });

        //设置web视图浏览器(卡慢等属性)
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //每当加载一个网页的进度发生变化时 回调本方法
                //当加载完成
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

    //读取intent中的数据
    public void readUrlExtra() {
        //获取信息
        Intent getIntent = getIntent();
        //赋值
        url = getIntent.getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-layout flag is set before super.onCreate, ahead of the base class's own
        // setup.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // url must be read before setupScreen, which loads it.
        readUrlExtra();
        setupScreen();
    }
}
