// Stand-in for Weex's com.taobao.weex.common.WXImageStrategy (image loading options).
package com.taobao.weex.common;

public class WXImageStrategy {
    public boolean isClipping;
    public boolean isSharpen;
    public String placeHolder;
}
