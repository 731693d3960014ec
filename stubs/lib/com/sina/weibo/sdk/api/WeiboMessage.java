// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.WeiboMessage (a single-object message).
package com.sina.weibo.sdk.api;

public final class WeiboMessage {
    public BaseMediaObject mediaObject;
}
