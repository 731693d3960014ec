/*
 * Turns a tap on a team row into navigation. The row's bean is taken from the fragment's teams by
 * position, and its teamid goes to openOtherTeam with the fragment's activity.
 */
package com.rennorex.footapp.citywide.homepage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennorex.footapp.citywide.bean.TeamListResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * A team row: opens that team's page, like the fragment's own listener.
 */
final class CityTeamItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final CityTeamFrgment fragment;

    private CityTeamItemClickListener(CityTeamFrgment fragment){
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(CityTeamFrgment fragment){
        return new CityTeamItemClickListener(fragment);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes teams directly, so teams must stay in step with the adapter's rows.
        TeamListResponse.DataBean.TeamBean teamBean = fragment.teams.get(position);
        ActivityNavigator.getInstance().openOtherTeam(fragment.getActivity(), teamBean.teamid);
    }
}
