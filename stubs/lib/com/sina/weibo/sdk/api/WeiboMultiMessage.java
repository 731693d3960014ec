// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.WeiboMultiMessage (text + media message).
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
