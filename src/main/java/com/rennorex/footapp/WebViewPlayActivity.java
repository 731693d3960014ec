/*
 * Plays the URL passed in the launching intent's "url" extra inside a single WebView with
 * JavaScript, plugins and DOM storage enabled. Every link the page follows is loaded in the same
 * view. The activity lifecycle drives the view: timers pause and resume with the activity, and on
 * the back key or destroy the page is replaced with blank content so playback stops.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennorex.fragment.base.BaseActivity;

/**
 * 在 WebView 中播放传入的 url
 */
public class WebViewPlayActivity extends BaseActivity {
    private WebView web_play;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_play);

        web_play = (WebView) findViewById(R.id.web_play);

        String playUrl = getIntent().getStringExtra("url");

        // Plugins and DOM storage go with JavaScript so embedded players can run; the NewApi
        // suppression above covers these settings.
        web_play.getSettings().setJavaScriptEnabled(true);

        web_play.getSettings().setPluginState(WebSettings.PluginState.ON);

        web_play.getSettings().setDomStorageEnabled(true);

        web_play.setEnabled(true);
        web_play.setFocusable(true);
        web_play.requestFocus();

        web_play.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps each navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }

        });
        web_play.loadUrl(playUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Replacing the page with empty HTML stops any playing media before super handles the
            // key, which normally finishes the activity.
            web_play.loadData("", "text/html", "utf-8");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // pauseTimers acts on all WebViews in the process, so it is paired with resumeTimers in
        // onResume.
        web_play.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        web_play.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Blanking the page first stops audio or video before the view is destroyed; the view must
        // not be used after destroy().
        web_play.loadData("", "text/html", "utf-8");
        web_play.destroy();
        super.onDestroy();
    }

}
