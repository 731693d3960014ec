/*
 * Handles the loadTeamInfo answer. It casts the result to TeamInfoResponse and shows it; a result
 * of another type throws ClassCastException.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.team.api.TeamApi;

final class TeamInfoCallback implements TeamApi.Callback2 {
    private final TeamPresenter presenter;

    private TeamInfoCallback(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static TeamApi.Callback2 create(TeamPresenter presenter) {
        return new TeamInfoCallback(presenter);
    }

    @Override
    public void onResult(Object result) {

        presenter.view.showTeamInfo((TeamInfoResponse) result);
    }
}
