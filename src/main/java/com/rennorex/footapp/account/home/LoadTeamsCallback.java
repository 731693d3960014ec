/*
 * Receives a team list from AccountManager for one HomePresenter and shows it in that presenter's
 * view without a selection. Unlike SelectTeamCallback, it ignores the selectTeamId argument.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.account.auth.AccountManager;

import java.util.List;

final class LoadTeamsCallback implements AccountManager.TeamsCallback {

    private final HomePresenter presenter;

    private LoadTeamsCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static AccountManager.TeamsCallback create(HomePresenter presenter) {
        return new LoadTeamsCallback(presenter);
    }

    @Override
    public void onTeamsLoaded(List teams, long selectTeamId) {
        presenter.view.showTeams(teams);
    }

}
