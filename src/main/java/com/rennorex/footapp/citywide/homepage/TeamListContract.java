/*
 * Pairs the team list view, which shows a TeamListResponse or clears itself, with a presenter that
 * holds the city, loads a numbered page and switches city.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.TeamListResponse;

public interface TeamListContract {
    interface TeamListView extends ValueCallback<TeamListPresenter> {
        void showTeamList(TeamListResponse response);

        void clearList();
    }

    interface TeamListPresenter extends BasePresenter {
        String getCity();

        void loadPage(int page);

        void switchCity(String city, boolean resetStatus);
    }
}
