// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.f (not served): a platform's user info; hands back that of the one local identity.
package taltadex.cn.shareloginlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 取第三方平台的用户信息。本机没有第三方平台，交回本地身份的用户信息，回调在主线程。
 */
public class f {

    public interface a_2 {

        // 失败
        void a(String errorMsg);

        // 成功
        void a(OAuthUserInfo userInfo);
    }

    public static void a(Context context, String type, String accessToken, final String uid, final a_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OAuthUserInfo info = new OAuthUserInfo();
                info.userId = uid;
                info.nickName = "球友";
                info.sex = "m";
                info.headImgUrl = "";
                info.location = "";
                listener.a(info);
            }
        });
    }
}
