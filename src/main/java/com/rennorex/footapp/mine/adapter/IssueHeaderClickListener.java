/*
 * Opens a profile when a post's avatar is tapped. Type 2 opens the team page for the post's team
 * id. Any other type opens the poster's player home through the navigator's call that checks
 * login.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 头像点击：类型 type 为 2（约球）打开球队主页，其余打开个人主页，同 {@link IssueListAdapter} 的头像。 */
final class IssueHeaderClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    /**
     * The post type, fixed when the listener is built.
     */
    private final int type;
    private final CityDetailResponse.DataBean bean;

    private IssueHeaderClickListener(
            IssueListAdapter adapter, int type, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.type = type;
        this.bean = bean;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, int type, CityDetailResponse.DataBean bean) {
        return new IssueHeaderClickListener(adapter, type, bean);
    }

    @Override
    public void onClick(View v) {
        // The test uses the type given when the listener was built, not bean.type.
        if (type == 2) {
            // The cast turns the team id into a long for openOtherTeam.
            ActivityNavigator.getInstance().openOtherTeam(adapter.context, (long) bean.data.teamid);
        } else {
            // Only targetuserid is filled in, taken from the post's user id.
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = bean.userid;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(adapter.context, request);
        }
    }
}
