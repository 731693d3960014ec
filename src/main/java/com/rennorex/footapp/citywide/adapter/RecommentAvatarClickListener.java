/*
 * Click listener for the avatar of a recommended row. The view type fixed at creation picks the
 * page, both opened through PageRouter with the view's context. Type 2 opens the team home for the
 * nested data's teamid. Any other type builds an OtherPlayerHomeRequest from the bean's userid and
 * opens the player home.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The avatar of a recommended row: the team page for a challenge row (view type 2), else the author's
 * home page.
 */
final class RecommentAvatarClickListener implements View.OnClickListener {
    private final RecommentListAdapter adapter;
    private final int viewType;
    private final CityDetailResponse.DataBean bean;

    private RecommentAvatarClickListener(RecommentListAdapter adapter, int viewType, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.bean = bean;
    }

    public static View.OnClickListener create(RecommentListAdapter adapter, int viewType, CityDetailResponse.DataBean bean) {
        return new RecommentAvatarClickListener(adapter, viewType, bean);
    }

    @Override public void onClick(View view) {
        if (viewType == 2) {
            // This branch reads bean.data.teamid, so a type 2 bean needs its nested data object;
            // the bean's top-level teamid is not used here.
            PageRouter.getInstance().openTeamHome(view.getContext(), bean.data.teamid);
        } else {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = bean.userid;
            PageRouter.getInstance().openPlayerHome(view.getContext(), request);
        }
    }
}
