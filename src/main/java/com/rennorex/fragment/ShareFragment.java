/*
 * Builds a title, body and link from the fragment arguments and hands them to ShareHelper, so this
 * fragment shows nothing of its own. Any type other than isMatchInfo, isIssue or isMe, including a
 * missing type, takes the team-page branch.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.fragment.base.BasePopupFragment;

/**
 * 分享面板：按参数 "type" 分享球队主页（isMatch、isData、isSpace：teamName、teamId）、比赛（isMatchInfo：
 * homeName、awayName、matchId）、抢到的位置（isIssue：userName、position、matchId）或个人（isMe：userName）。
 * 分享交给 ShareHelper，面板弹出后这个 Fragment 随即移除，同一个实例可以再次使用
 */
public class ShareFragment extends BasePopupFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited TAG field before the popup is used.
        TAG = "ShareFragment";
        mContext = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        share();
        // dismiss follows share() immediately, so the fragment leaves as soon as the share request
        // is made.
        dismiss();
    }

    private void share() {
        // Missing arguments become an empty Bundle, so every lookup returns null and concatenation
        // inserts the text "null": with no arguments the team branch gives the title
        // "null的兄弟们在等你加入！".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String type = args.getString("type");
        String title;
        String body;
        String url;
        if ("isMatchInfo".equals(type)) {
            // Both team names are wrapped in Chinese quotation marks around "VS".
            title = "“" + args.getString("homeName") + "”VS“" + args.getString("awayName") + "”";
            body = "点击查看比赛";
            url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + args.getString("matchId");
        } else if ("isIssue".equals(type)) {
            title = args.getString("userName") + "抢到了" + args.getString("position");
            body = "点击查看比赛";
            url = ApiUrls.baseUrl + "share/matchinfo?matchid=" + args.getString("matchId");
        } else if ("isMe".equals(type)) {
            // An empty or missing userName falls back to "球队".
            title = TextUtils.isEmpty(args.getString("userName")) ? "球队" : args.getString("userName");
            body = "";
            url = ApiUrls.baseUrl;
        } else {
            title = args.getString("teamName") + "的兄弟们在等你加入！";
            body = "";
            url = ApiUrls.baseUrl + "share/index?teamid=" + args.getString("teamId");
        }
        ShareHelper.getInstance().shareLink(getActivity(), title, body, url);
    }
}
