// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.TextObject (shared text).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
