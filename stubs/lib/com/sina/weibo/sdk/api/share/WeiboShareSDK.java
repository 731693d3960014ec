// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.WeiboShareSDK. There is no Weibo client
// on this host (isWeiboAppInstalled false, supported API -1). A share request is taken as posted: the
// activity, when it is an IWeiboHandler.Response, gets onResponse with errCode 0 on the main thread.
// handleWeiboResponse reads a response carried by an Intent ("_weibo_resp_errcode"/"_weibo_resp_errstr").
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        // The context is not used, and the app key is kept but never read.
        return new StandInShareAPI(appKey);
    }

    private static final class StandInShareAPI implements IWeiboShareAPI {

        private final String appKey;

        StandInShareAPI(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public boolean registerApp() {
            // Reports success without registering anything.
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("_weibo_resp_errcode", -1);
            response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            response.transaction = intent.getStringExtra("_weibo_transaction");
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return sendRequest(activity, request, null, null, null);
        }

        @Override
        public boolean sendRequest(final Activity activity, final BaseRequest request, AuthInfo authInfo,
                String token, WeiboAuthListener authListener) {
            // Any non-null activity and request give true with no Weibo client present; an
            // activity that is not an IWeiboHandler.Response gets no answer at all.
            if (activity == null || request == null) {
                return false;
            }
            if (activity instanceof IWeiboHandler.Response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BaseResponse response = new BaseResponse();
                        response.errCode = 0;
                        response.transaction = request.transaction;
                        ((IWeiboHandler.Response) activity).onResponse(response);
                    }
                });
            }
            return true;
        }
    }
}
