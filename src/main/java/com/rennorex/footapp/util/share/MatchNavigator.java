/*
 * Rebuilds a Match from bundle extras and passes it to ShareHelper.shareMatch with a fixed
 * platform flag, one public method per platform. The bundle is read again on each share call.
 */
package com.rennorex.footapp.util.share;

import android.app.Activity;
import android.os.Bundle;

import com.rennorex.footapp.bean.Match;

/**
 * 把比赛、训练或活动（bundle 里 "type" 为 isMatchInfo、isTrainInfo、isEventInfo）分享到指定平台，
 * 文案与 ShareHelper.shareMatch 相同。
 */
public class MatchNavigator {

    private final Activity activity;
    private final Bundle bundle;

    public MatchNavigator(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public void shareWechat() {
        share("WEIXIN_FRIEND");
    }

    public void shareWechatMoments() {
        share("WEIXIN_FRIEND_ZONE");
    }

    public void shareQQ() {
        share("QQ_FRIEND");
    }

    public void shareQzone() {
        share("QQ_ZONE");
    }

    public void shareWeibo() {
        share("WEIBO_TIME_LINE");
    }

    private void share(String shareFlag) {
        String type = bundle.getString("type", "");
        Match match = new Match();
        match.name = bundle.getString("homeName");
        match.rivalname = bundle.getString("awayName");
        try {
            // A missing "matchId" parses from the default "0", and a non-numeric one such as "12a"
            // also ends up as 0.
            match.matchid = Integer.parseInt(bundle.getString("matchId", "0"));
        } catch (NumberFormatException e) {
            match.matchid = 0;
        }
        // getInt gives 0 for absent keys, so missing scores or status are shared as 0.
        match.goals = bundle.getInt("goals");
        match.loses = bundle.getInt("loses");
        match.remark = bundle.getString("remark");
        match.title = bundle.getString("eventTheme");
        match.ground = bundle.getString("ground");
        // "ground" fills both ground and groudname, just as "matchStatus" fills both matchstatus
        // and status below.
        match.groudname = bundle.getString("ground");
        match.matchstatus = bundle.getInt("matchStatus");
        match.status = bundle.getInt("matchStatus");
        // Any type other than isMatchInfo or isTrainInfo, including a missing one, gives flag 2.
        int matchFlag = "isMatchInfo".equals(type) ? 0 : "isTrainInfo".equals(type) ? 1 : 2;
        ShareHelper.getInstance().shareMatch(activity, match, "", bundle.getString("starttime"), null, matchFlag, shareFlag);
    }
}
