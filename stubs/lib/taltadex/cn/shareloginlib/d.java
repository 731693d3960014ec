// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.d (not served): WeChat, QQ and Weibo sign-in; no platform here, so every sign-in hands back one local identity.
package taltadex.cn.shareloginlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 第三方登录（"WEIXIN"、"QQ"、"WEIBO"）。本机没有第三方平台，授权直接交回同一个本地身份
 * （token、uid），回调在主线程。
 */
public class d {

    static final String LOCAL_UID = "standin-openid-0001";

    static final String LOCAL_TOKEN = "standin-access-token";

    static final long EXPIRES_IN = 7776000L;

    public interface a_2 {

        // 取消
        void a();

        // 失败
        void a(String errorMsg);

        // 成功
        void a(String accessToken, String uid, long expiresIn, String wholeData);
    }

    public static void a(Activity activity, final String type, final a_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!"WEIXIN".equals(type) && !"QQ".equals(type) && !"WEIBO".equals(type)) {
                    listener.a("不支持的登录方式");
                    return;
                }
                String data = "{\"openid\":\"" + LOCAL_UID + "\",\"access_token\":\"" + LOCAL_TOKEN
                        + "\",\"expires_in\":" + EXPIRES_IN + "}";
                listener.a(LOCAL_TOKEN, LOCAL_UID, EXPIRES_IN, data);
            }
        });
    }
}
