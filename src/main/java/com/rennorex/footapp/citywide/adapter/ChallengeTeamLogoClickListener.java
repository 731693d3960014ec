/*
 * Opens the page of the team named in the challenge row's bean, using the context of the tapped
 * view.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The team logo of a challenge row: opens the team's page.
 */
final class ChallengeTeamLogoClickListener implements View.OnClickListener {
    private final ChallengeListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private ChallengeTeamLogoClickListener(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new ChallengeTeamLogoClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // The team id comes from the nested bean.data, which must be non-null for a challenge row;
        // the adapter field is not read here.
        ActivityNavigator.getInstance().openOtherTeam(v.getContext(), bean.data.teamid);
    }
}
