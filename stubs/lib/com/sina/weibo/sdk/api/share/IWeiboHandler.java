// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.IWeiboHandler (here its Response).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
