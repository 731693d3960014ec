/*
 * Turns the position a user taps in a SharePopupWindow into one of five channel strings. It passes
 * that string to e.a().a together with the Activity, the stored link content and a new
 * ShareResultCallback. ShareHelper.shareLink builds it through create, with a page that has no
 * image.
 */
package com.rennorex.footapp.util.share;

import android.app.Activity;
import android.content.Context;

import com.rennorex.footapp.widget.popup.SharePopupWindow;

import taltadex.cn.shareloginlib.content.ShareContentWebPage;
import taltadex.cn.shareloginlib.e;

/**
 * 文章分享：所有渠道（链接）
 */
final class LinkShareAllChannels implements SharePopupWindow.OnShareSelectListener {
    /**
     * Must be an Activity by the time a position is chosen, because onShareSelected casts it; any
     * other Context throws ClassCastException.
     */
    private final Context context;
    private final ShareContentWebPage page;


    private LinkShareAllChannels(Context context, ShareContentWebPage shareContent) {
        this.page = shareContent;
        this.context = context;
    }

    /**
     * The constructor is private, so create is the only way to get a listener; the caller sees it
     * only as the popup's listener type.
     */
    public static SharePopupWindow.OnShareSelectListener create(Context context, ShareContentWebPage shareContent) {
        return new LinkShareAllChannels(context, shareContent);
    }

    @Override
    public void onShareSelected(int position) {
        // Positions 0 to 4 map to WEIXIN_FRIEND, WEIXIN_FRIEND_ZONE, QQ_FRIEND, QQ_ZONE and
        // WEIBO_TIME_LINE in that order; any other position matches no case, so nothing is sent.
        switch (position) {
            case 0:
                e.a().a(((Activity) context), "WEIXIN_FRIEND", page, new ShareResultCallback());
                break;

            case 1:
                e.a().a(((Activity) context), "WEIXIN_FRIEND_ZONE", page, new ShareResultCallback());
                break;

            case 2:
                e.a().a(((Activity) context), "QQ_FRIEND", page, new ShareResultCallback());
                break;

            case 3:
                e.a().a(((Activity) context), "QQ_ZONE", page, new ShareResultCallback());
                break;

            case 4:
                e.a().a(((Activity) context), "WEIBO_TIME_LINE", page, new ShareResultCallback());
                break;
        }

    }

}
