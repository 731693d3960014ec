/*
 * Pairs the home screen's view and presenter. The view receives its presenter through accept from
 * ValueCallback. The presenter runs update checks, login-state checks, team loading and push alias
 * sync, and pushes each result back through the view methods declared here.
 */
package com.rennorex.footapp.account.home;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.bean.MyTeamListResponse;

import java.util.List;

public interface HomeContract {

    interface View2 extends ValueCallback<HomeContract.Presenter> {
        void showUpdateMessage(String version, String info);

        void showUpdateDialog(String url, String content, String checksum);

        void setLoggedIn(boolean loggedIn);

        void showTeams(List<MyTeamListResponse.MyTeam> teams);

        void showTeamsWithSelection(List<MyTeamListResponse.MyTeam> teams, long teamId);

        void showSelectedTeam(long teamId);
    }

    interface Presenter extends BasePresenter {
        void checkLoginState();

        void loadMyTeams();

        void loadAllTeams();

        void loadTeamById(long teamId);

        void syncPushAlias();
    }
}
