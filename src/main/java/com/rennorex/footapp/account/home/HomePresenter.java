/*
 * Drives the home screen by passing short-lived callback objects to AccountManager. Each callback
 * holds this presenter and writes its result into the package-visible view field. Login state is
 * read directly from the TeamController, not from AccountManager.
 */
package com.rennorex.footapp.account.home;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.account.auth.AccountManager;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Package-visible so the callback classes in this package can reach the view.
     */
    HomeContract.View2 view;
    private long teamId;
    private AccountManager accountService;

    public HomePresenter(long teamId, HomeContract.View2 view, AccountManager accountService) {
        this.teamId = teamId;
        this.view = Preconditions.checkNotNull(view);
        this.accountService = Preconditions.checkNotNull(accountService);
        // Hands this presenter to the view during construction, after both references have passed
        // the null checks.
        view.accept(this);
    }

    @Override
    public void release() {

    }

    @Override
    public void loadMyTeams() {
        // Whatever the method name suggests, this runs AccountManager.checkUpdate, and
        // UpdateResultHandler routes the outcome to the view's update methods.
        accountService.checkUpdate(UpdateResultHandler.create(this));
    }

    @Override
    public void loadTeamById(long teamId) {
        accountService.loadTeams(teamId, SelectTeamCallback.create(this));
    }

    @Override
    public void checkLoginState() {
        // A null or empty team name counts as logged out. A non-empty name marks the user as
        // logged in and reselects the controller's current team.
        if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getTeamName())) {
            view.setLoggedIn(false);
        } else {
            view.setLoggedIn(true);

            long currentTeamId = ControllerFactory.getController(TeamController.class).getTeamId();
            view.showSelectedTeam(currentTeamId);
        }
    }

    @Override
    public void loadAllTeams() {
        // Passes team id 0. LoadTeamsCallback ignores the returned selection and only shows the
        // list.
        accountService.loadTeams(0, LoadTeamsCallback.create(this));
    }

    @Override
    public void syncPushAlias() {
        accountService.loadChatUser(CredentialsStoreCallback.getInstance());
    }
}
