// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.share.BaseResponse (errCode 0 ok, 1 cancel,
// 2 fail; errMsg).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
