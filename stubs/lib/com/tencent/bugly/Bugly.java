// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly (crash report + upgrade): init only, no reporting.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
