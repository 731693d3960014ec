// Stand-in for Weex's com.taobao.weex.WXEnvironment (the application given to WXSDKEngine.initialize).
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {

    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
