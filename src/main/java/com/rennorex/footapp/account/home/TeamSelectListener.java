/*
 * Handles a click in the drawer's team list: it closes all drawers, then loads the team at the
 * clicked position into the team tab at index 0. The list is the one refreshTeamList also gave the
 * adapter, so positions line up. A bad position, a failed cast or any other exception is caught
 * and only printed, and the drawers stay closed.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.team.adapter.TeamListAdapter;
import com.rennorex.footapp.team.home.TeamFragment;

import java.util.List;

final class TeamSelectListener implements TeamListAdapter.OnTeamClickListener {
    private final HomeActivity activity;
    private final List teams;

    private TeamSelectListener(HomeActivity activity, List teams) {
        this.activity = activity;
        this.teams = teams;
    }

    public static TeamListAdapter.OnTeamClickListener create(HomeActivity activity, List teams) {
        return new TeamSelectListener(activity, teams);
    }

    @Override
    public void onTeamClick(int position) {
        activity.drawerLayout.closeDrawers();

        try
        {
            MyTeamListResponse.MyTeam team = (MyTeamListResponse.MyTeam) teams.get(position);
            if (team != null) {
                TeamFragment _fragment = (TeamFragment)activity.getTabFragment(0);
                _fragment.loadTeamZone(team.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
