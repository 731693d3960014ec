/*
 * Serves the two-channel WeixinQqSharePopupWindow. A tapped position is turned into a channel
 * string, and the stored link-plus-image content is passed to e.a().a with the Activity and a
 * fresh ShareResultCallback. ShareHelper.shareLinkWithStyle creates it.
 */
package com.rennorex.footapp.util.share;

import android.app.Activity;
import android.content.Context;

import com.rennorex.footapp.widget.popup.WeixinQqSharePopupWindow;

import taltadex.cn.shareloginlib.content.ShareContentWebPage;
import taltadex.cn.shareloginlib.e;

/**
 * 文章分享：微信+qq（链接+图片）
 */
final class WebPageShareFriendChannels implements WeixinQqSharePopupWindow. OnShareSelectListener {
    /**
     * Cast to Activity on selection, so an Activity is required.
     */
    private final Context context;
    private final ShareContentWebPage page;


    private WebPageShareFriendChannels(Context context, ShareContentWebPage shareContent) {
        this.page = shareContent;
        this.context = context;
    }

    public static WeixinQqSharePopupWindow. OnShareSelectListener create(Context context, ShareContentWebPage shareContent) {
        return new WebPageShareFriendChannels(context, shareContent);
    }

    @Override
    public void onShareSelected(int position) {
        // Only positions 0 and 2 send, to WEIXIN_FRIEND and QQ_FRIEND. Position 1 and every other
        // value match no case, so the popup's two entries must report 0 and 2.
        switch (position) {
            case 0:
                e.a().a(((Activity) context), "WEIXIN_FRIEND", page, new ShareResultCallback());
                break;

            case 2:
                e.a().a(((Activity) context), "QQ_FRIEND", page, new ShareResultCallback());
                break;



        }

    }

}
