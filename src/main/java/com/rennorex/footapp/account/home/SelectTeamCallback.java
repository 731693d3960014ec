/*
 * Receives a team list from AccountManager for one HomePresenter. It passes both the list and the
 * selected team id to the view's showTeamsWithSelection. A new instance is made for each
 * loadTeamById call.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.account.auth.AccountManager;

import java.util.List;

final class SelectTeamCallback implements AccountManager.TeamsCallback {

    private final HomePresenter presenter;

    private SelectTeamCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static AccountManager.TeamsCallback create(HomePresenter presenter) {
        return new SelectTeamCallback(presenter);
    }

    @Override
    public void onTeamsLoaded(List teams, long selectTeamId) {
        presenter.view.showTeamsWithSelection(teams, selectTeamId);
    }

}
