/*
 * Confirms a web login from a URL passed in the "str" extra. The login button splits the URL at
 * "?" into a base address and the value after the first "=" in the query, then passes both to
 * HttpDataManager.loginWeb. Cancel closes the screen, and any server reply, success or failure,
 * shows a toast and closes it too.
 */
package com.rennorex.footapp.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.LogUtil;

/**
 * 网页登录界面
 *
 */
public class LoginWebActivity extends BaseTitleBarActivity {

    private TextView cancelButton;
    private TextView loginButton;
    private String webUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_web;
    }

    public void setupScreen() {
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        loginButton = (TextView) findViewById(R.id.login_btn);
        // The "str" extra holds the full URL. If it is null or has no "?" and "=" parts, the
        // splits below throw and the catch logs the error and shows a toast.
        webUrl = getIntent().getStringExtra("str");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: a str of p?k=v gives mURL p and code v.
                    String mURL = webUrl.split("\\?")[0];
                    String code = webUrl.split("\\?")[1].split("=")[1];
                    LogUtil.log("handleDecode", "urlLogin", mURL + " " + mURL);
                    HttpDataManager.getHttpManager().loginWeb(mURL
                            , code, new HttpDataManager.DataCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    ToastUtils.showToast(R.string.toast_login_success);
                                    finish();
                                }

                                @Override
                                public void onFailure(String message, long code) {
                                    ToastUtils.showToast(message);
                                    finish();
                                }
                            });
                } catch (Exception e) {
                    LogUtil.log("handleDecode", "urlLogin", String.valueOf(e));
                    ToastUtils.showToast("登录链接无效");
                }
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        setupScreen();
    }
}
