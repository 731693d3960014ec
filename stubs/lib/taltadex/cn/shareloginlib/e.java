// Stand-in for the share and sign-in library's taltadex.cn.shareloginlib.e (not served): sharing to WeChat, QQ and Weibo; no platform here, so a share counts as done.
package taltadex.cn.shareloginlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import taltadex.cn.shareloginlib.content.ShareContent;

/**
 * 分享到第三方平台（"WEIXIN_FRIEND"、"WEIXIN_FRIEND_ZONE"、"QQ_FRIEND"、"QQ_ZONE"、"WEIBO_TIME_LINE"）。
 * 本机没有第三方平台，分享即算完成，结果在主线程报给监听者。
 */
public class e {

    public interface ShareStateListener {

        void onSuccess();

        void onCancel();

        void onError(String msg);
    }

    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public void a(Activity activity, final String type, final ShareContent content, final ShareStateListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (content == null) {
                    listener.onError("分享内容为空");
                } else if (type == null || !(type.startsWith("WEIXIN") || type.startsWith("QQ") || type.startsWith("WEIBO"))) {
                    listener.onError("不支持的分享渠道");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
