// Stand-in for Umeng social's com.umeng.socialize.controller.UMSocialService. No social platform is
// reachable here: a share reports success (200); sign-in hands back one local stand-in identity
// (uid/access_token) and its user data (status 200), all on the main thread.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    /** The one identity the stand-in signs in with, on every platform. */
    public static final String STANDIN_UID = "standin-openid-0001";
    public static final String STANDIN_TOKEN = "standin-access-token";
    public static final String STANDIN_NICKNAME = "球友";

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(BaseShareContent media) {
        this.shareMedia = media;
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 200, new SocializeEntity(descriptor));
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle value = new Bundle();
                value.putString("uid", STANDIN_UID);
                value.putString("openid", STANDIN_UID);
                value.putString("access_token", STANDIN_TOKEN);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", STANDIN_UID);
                info.put("openid", STANDIN_UID);
                info.put("unionid", STANDIN_UID);
                info.put("nickname", STANDIN_NICKNAME);
                info.put("headimgurl", "");
                info.put("sex", "1");
                info.put("country", "");
                info.put("privince", "");
                info.put("city", "");
                listener.onComplete(200, info);
            }
        });
    }
}
