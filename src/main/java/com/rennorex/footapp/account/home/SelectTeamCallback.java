package com.rennorex.footapp.account.home;

import com.rennorex.footapp.account.auth.AccountManager;

import java.util.List;

/**
 * Team list callback that passes the teams to the view together with the selection id reported by
 * AccountManager.
 */
final class SelectTeamCallback implements AccountManager.TeamsCallback {

    private final HomePresenter presenter;

    private SelectTeamCallback(HomePresenter p) {
        presenter = p;
    }

    public static AccountManager.TeamsCallback create(HomePresenter p) {
        return new SelectTeamCallback(p);
    }

    @Override
    public void onTeamsLoaded(List teams, long selectTeamId) {
        presenter.view.showTeamsWithSelection(teams, selectTeamId);
    }

}
