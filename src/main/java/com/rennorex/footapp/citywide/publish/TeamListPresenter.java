/*
 * Loads the team list through getMatchTeamList and sends match data through saveMatch. Each reply
 * reaches the public view through its own callback.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.Map;

public class TeamListPresenter implements TeamListContract.Presenter {
    public TeamListContract.View2 view;
    public CitywideApi repository;

    public TeamListPresenter(TeamListContract.View2 view, CitywideApi repository) {
        this.view=view;
        this.repository=repository;
    }

    @Override
    public void detach() {

    }

    @Override
    public void loadTeams() {
        repository.getMatchTeamList(TeamListSuccessCallback.create(this));
    }

    @Override
    public void fetchTeams(Map<String, String> key) {
        // A null map sends nothing, so no callback runs. An empty map is still sent.
        if (key != null)
            repository.saveMatch(key, TeamListErrorCallback.create(this));
    }
}
