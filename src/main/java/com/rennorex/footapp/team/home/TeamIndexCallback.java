/*
 * Handles the loadIndex answer. It casts the result to TeamIndex and passes it to showTeamIndex;
 * any other result type throws ClassCastException.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.team.api.TeamApi;
import com.rennorex.footapp.team.bean.TeamIndex;

final class TeamIndexCallback implements TeamApi.Callback2 {
    private final TeamPresenter presenter;

    private TeamIndexCallback(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static TeamApi.Callback2 create(TeamPresenter presenter) {
        return new TeamIndexCallback(presenter);
    }

    @Override
    public void onResult(Object result) {

        presenter.view.showTeamIndex((TeamIndex) result);
    }
}
