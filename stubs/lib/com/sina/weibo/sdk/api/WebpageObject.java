// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.api.WebpageObject (shared web page).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
