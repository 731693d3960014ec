// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.a_2 (not served): its set-up, which only keeps the application and the configuration.
package taltadex.cn.shareloginlib;

import android.app.Application;

/**
 * 分享登录的初始化：保存应用和配置
 */
public class a_2 {

    static Application application;

    static taltadex.cn.shareloginlib.b.a_2 config;

    public static void a(Application application, taltadex.cn.shareloginlib.b.a_2 config) {
        a_2.application = application;
        a_2.config = config;
    }
}
