/*
 * Shows the page named by the "url" extra in a WebView, with a loading dialog up until the first
 * page finishes loading. Followed links open inside the same WebView, and the back key walks the
 * WebView's history before it leaves the activity.
 */
package com.rennorex.footapp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.rennorex.fragment.base.BaseActivity;
import com.rennorex.footapp.widget.view.LoadingDialog;

public class VersionMessageAcivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Not private, so the binder can assign it directly.
	 */
	@BindView(R.id.wv_version)WebView wv_version;
	
	@BindView(R.id.bt_back)Button bt_back;
	
	private String url;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_message);
		// Binding must happen before initData, because initData uses wv_version.
		new VersionMessageAcivity$$ViewBinder<VersionMessageAcivity>().bind(Finder.ACTIVITY, this, this);
		initData();
	}

	private void initData() {
		dialog = new LoadingDialog(this, R.style.MyDialog);
		dialog.show();
		url = getIntent().getStringExtra("url");
		WebSettings settings = wv_version.getSettings();
		settings.setJavaScriptEnabled(true); 
		settings.setBuiltInZoomControls(true); 
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		// Uses a cached copy even when it is stale, and goes to the network only when no cached
		// copy exists.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		wv_version.loadUrl(url);
		wv_version.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				if (dialog != null) {
					dialog.dismiss();
					// Nulled after dismissing, so later page loads and onDestroy skip it.
					dialog = null;
				}
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the URL here and returning true keeps followed links inside this
				// WebView.
				return true;
			}
		});
	}
	@OnClick(R.id.bt_back)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_version.canGoBack()) { // 表示按返回键
			wv_version.goBack(); // 后退 ,webview就会回到上一页面
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismissed here too in case no page finished loading before the activity closed.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

}
