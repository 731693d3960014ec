// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.auth.sso.SsoHandler. No Weibo client or server
// here: authorize answers onComplete (on the main thread) with one local stand-in identity (uid,
// access_token, expires_in); authorizeCallBack has nothing to pass on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("uid", "standin-openid-0001");
                values.putString("access_token", "standin-access-token");
                values.putString("expires_in", "7776000");
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
