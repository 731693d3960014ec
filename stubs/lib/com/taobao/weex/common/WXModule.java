// Stand-in for Weex's com.taobao.weex.common.WXModule (base of native modules; knows its instance).
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
