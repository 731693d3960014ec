/*
 * Builds share content for pictures, team pages, matches and plain links. It then either shows a
 * popup whose listener sends the content to the channel the user taps, or sends it at once to a
 * channel string the caller passes. Every public method casts the Context to Activity, so callers
 * must pass an Activity. The single instance has no fields, so its methods can be called in any
 * order.
 */
package com.rennorex.footapp.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.widget.popup.SharePopupWindow;
import com.rennorex.footapp.widget.popup.WeixinQqSharePopupWindow;

import taltadex.cn.shareloginlib.content.ShareContentPic;
import taltadex.cn.shareloginlib.content.ShareContentWebPage;
import taltadex.cn.shareloginlib.e;

public class ShareHelper {
    private ShareHelper() {

    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialization makes that happen exactly once.
     */
    private static class SingletonHolder {
        static final ShareHelper INSTANCE = new ShareHelper();
    }

    public static ShareHelper getInstance() {
        return ShareHelper.SingletonHolder.INSTANCE;

    }

    /**
     * 分享图片
     */
    public void sharePic(Context context, Bitmap bitmap) {

        // The same bitmap is passed as both constructor arguments.
        ShareContentPic shareContent = new ShareContentPic(bitmap,  bitmap);

        // The listener only captures the content here; nothing is sent until the user picks an
        // entry in the popup.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(((Activity) context), PicShareAllChannels.create(context,
                shareContent));
        sharePopupWindow.showDimmed(((Activity) context).getWindow().getDecorView());
    }

    /**
     * 分享图文链接
     *
     * @param name 拼在标题前的名字
     */
    public void shareWeichatPage(Context context, Bitmap bitmap, String name) {

        // The team id comes from the shared TeamController, not from the arguments, so the link
        // uses whatever team that controller holds at call time.
        String url = ApiUrls.baseUrl + "weichat/index?d=" + ControllerFactory.getController(TeamController.class).getTeamId();
        // name is concatenated as given; a null name appears as the text null in the title.
        String title = name + "这数据你觉得算什么级别？他自称职业级";
        String body = "快来一较高下，晒出你的数据吧！";

        ShareContentWebPage shareContent = new ShareContentWebPage(title,
                body,
                url, bitmap, null);

        SharePopupWindow sharePopupWindow = new SharePopupWindow(((Activity) context), WeichatPageShareAllChannels.create(context,
                shareContent));
        sharePopupWindow.showDimmed(((Activity) context).getWindow().getDecorView());
    }

    /**
     * 分享比赛
     *
     * @param match      比赛对象
     * @param solderName 进球人
     * @param bitmap     分享图片
     * @param matchFlag  比赛分类
     * @param shareFlag  分享目标
     */
    public void shareMatch(Context context, Match match, String solderName, String time, Bitmap bitmap, int matchFlag, String shareFlag) {

        String matchTime = time;
        String detail = "";
        String shareTitle = "";
        String url;
        // matchFlag 0 means a match, where matchstatus chooses the text; 1 means training and any
        // other value an activity, where status chooses it.
        if (matchFlag == 0) {//比赛

            // matchstatus 0 links to matchinfo with a pre-match invite. 1 and every other value
            // link to matchrecord and put the score in the title.
            if (match.matchstatus == 0) {
                url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + match.matchid;
                shareTitle = "“" + match.name + "”VS“" + match.rivalname + "”大战在即！最已阵只差你！";
                detail = matchTime + " " + match.ground + (TextUtils.isEmpty(match.remark) ? "" : "。" + match.remark);
            } else if (match.matchstatus == 1) {
                url = ApiUrls.baseUrl + "share/matchrecord?matchid=" + match.matchid;
                shareTitle = match.name + match.goals + ":" + match.loses + match.rivalname + "！快来看比赛直播！";
                detail = TextUtils.isEmpty(solderName) ? "" : "进球：" + solderName;
                // Whatever scorer text was set, a goals value of 0 replaces detail with the prompt
                // to view the match progress.
                if (match.goals == 0) {
                    detail = "点击查看比赛进程";
                }
            } else {
                String score = match.goals + ":" + match.loses;
                String end_string = "";
                // Branches are tested in order, so a margin of exactly 2 takes the first text, and
                // the second branch sees only margins of 3 or more; the losing side works the same
                // way. Example: goals 3, loses 0 gives margin 3 and the ending 酣畅淋漓; goals 1,
                // loses 3 gives a losing margin of 2 and the ending 胜败常事.
                if (match.goals - match.loses >= 1 && match.goals - match.loses <= 2) {
                    end_string = "，胜利属于每位队员！";
                } else if (match.goals - match.loses >= 2) {
                    end_string = "！酣畅淋漓！";
                } else if (match.goals - match.loses == 0) {
                    end_string = "！艰苦的比赛！";
                } else if (match.loses - match.goals >= 1 && match.loses - match.goals <= 2) {
                    end_string = "！胜败常事，下周再来！";
                } else if (match.loses - match.goals >= 2) {
                    end_string = "！整个周末都不好了！";
                }

                url = ApiUrls.baseUrl + "share/matchrecord?matchid=" + match.matchid;
                shareTitle = match.name + score + match.rivalname + end_string;
                // With no scorer this keeps the current detail, which is still the empty string
                // set at the top.
                detail = TextUtils.isEmpty(solderName) ? detail : "进球：" + solderName;
                if (match.goals == 0) {
                    detail = "点击查看比赛进程";
                }
            }
        } else if (matchFlag == 1) {//训练
            url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + match.matchid;
            // Only status 0 and 2 set text; any other status leaves title and detail as empty
            // strings, while the url is still built.
            if (match.status == 0) {
                shareTitle = "训练通知，马上报名";
                detail = matchTime + "  " + match.groudname + (TextUtils.isEmpty(match.remark) ? "" : "。" + match.remark);
            } else if (match.status == 2) {
                shareTitle = "训练已经结束";
                detail = matchTime + " " + match.groudname;
            }
        } else {//活动
            url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + match.matchid;

            // Activities prefix the detail with their title, which training details do not have.
            String matchName = match.title;
            if (match.status == 0) {
                shareTitle = "活动通知，马上报名";
                detail = matchName + " " + matchTime + " " + match.groudname + (TextUtils.isEmpty(match.remark) ? "" : "。" + match.remark);
            } else if (match.status == 2) {
                shareTitle = "活动已经结束";
                detail = matchName + " " + matchTime + " " + match.groudname;


            }
        }

        ShareContentWebPage shareContent = new ShareContentWebPage(shareTitle,
                detail,
                url, bitmap, null);

        // shareFlag is passed through unchecked, so the caller picks the channel string; no popup
        // is shown on this path.
        e.a().a(((Activity) context), shareFlag, shareContent, new ShareResultCallback());

    }


    /**
     * 分享球队
     *
     * @param team   球队对象
     * @param bitmap 分享图片
     */
    public void shareTeam(Context context, TeamInfoResponse team, Bitmap bitmap) {
        // A null team returns without building content or showing a popup.
        if (team != null) {
            String url = ApiUrls.baseUrl + "share/index?teamid=" + team.teamid;
            String title = team.name + "的兄弟们在等你加入！";
            String body = "球队" + team.builddate + "成立于" + team.areaname + ",常在" + team.ground + "活动";

            ShareContentWebPage shareContent = new ShareContentWebPage(title,
                    body,
                    url, bitmap, null);


            SharePopupWindow sharePopupWindow = new SharePopupWindow(((Activity) context), WebPageShareAllChannels.create(context,
                    shareContent));
            sharePopupWindow.showDimmed(((Activity) context).getWindow().getDecorView());
        }
    }


    /**
     * 分享链接
     */
    public void shareLink(Context context, String title, String body, String url) {

        // No image: the bitmap argument is null here, unlike shareLinkWithImage.
        ShareContentWebPage shareContent = new ShareContentWebPage(title, body, url, null, null);
        SharePopupWindow sharePopupWindow = new SharePopupWindow(((Activity) context), LinkShareAllChannels.create(context, shareContent));
        sharePopupWindow.showDimmed(((Activity) context).getWindow().getDecorView());
    }

    /**
     * 分享链接和图片
     */
    public void shareLinkWithImage(Context context, String title, String body, String url, Bitmap bitmap) {
        ShareContentWebPage shareContent = new ShareContentWebPage(title, body, url, bitmap, null);
        SharePopupWindow sharePopupWindow = new SharePopupWindow(((Activity) context), LinkWithImageShareAllChannels.create(context,
                shareContent));
        sharePopupWindow.showDimmed(((Activity) context).getWindow().getDecorView());

    }

    /**
     * 分享到指定平台
     */
    public void shareToChannel(Context context, String shareFlag, String title, String body, String url, Bitmap bitmap) {
        ShareContentWebPage shareContent = new ShareContentWebPage(title, body, url, bitmap, null);
        // Same direct path as shareMatch: the caller's shareFlag goes straight to e.a().a with no
        // popup.
        e.a().a(((Activity) context), shareFlag, shareContent, new ShareResultCallback());
    }

    /**
     * 分享到指定平台（图片）
     */
    public void sharePicToChannel(Context context, Bitmap bitmap, String shareFlag) {
        ShareContentPic shareContent = new ShareContentPic(bitmap,  bitmap);
        // Only the five known channel strings send anything. An unknown flag does nothing, and a
        // null flag throws NullPointerException from the String switch.
        switch (shareFlag) {
            case "WEIXIN_FRIEND":
                e.a().a(((Activity) context), "WEIXIN_FRIEND", shareContent, new ShareResultCallback());
                break;

            case "WEIXIN_FRIEND_ZONE":
                e.a().a(((Activity) context), "WEIXIN_FRIEND_ZONE", shareContent, new ShareResultCallback());
                break;

            case "QQ_FRIEND":
                e.a().a(((Activity) context), "QQ_FRIEND", shareContent, new ShareResultCallback());
                break;

            case "QQ_ZONE":
                e.a().a(((Activity) context), "QQ_ZONE", shareContent, new ShareResultCallback());
                break;

            case "WEIBO_TIME_LINE":
                e.a().a(((Activity) context), "WEIBO_TIME_LINE", shareContent, new ShareResultCallback());
                break;
        }
    }

    /**
     * 分享链接加图片（微信好友、QQ好友）
     */
    public void shareLinkWithStyle(Context context, String title, String body, String url, Bitmap bitmap) {
        ShareContentWebPage shareContent = new ShareContentWebPage(title, body, url, bitmap, null);
        // Uses the two-channel WeixinQqSharePopupWindow with WebPageShareFriendChannels instead of
        // the five-entry SharePopupWindow.
        WeixinQqSharePopupWindow sharePopupWindow = new WeixinQqSharePopupWindow(((Activity) context), WebPageShareFriendChannels.create(context,
                shareContent));
        sharePopupWindow.showDimmed(((Activity) context).getWindow().getDecorView());

    }
}
