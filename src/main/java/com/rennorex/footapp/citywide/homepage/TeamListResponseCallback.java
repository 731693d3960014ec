package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.TeamListResponse;

/**
 * A new instance is made per request, bound to the presenter that issued it.
 */
final class TeamListResponseCallback implements CitywideApi.StringCallback {
    private final TeamListPresenterImpl presenter;

    private TeamListResponseCallback(TeamListPresenterImpl presenter){
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(TeamListPresenterImpl presenter){
        return new TeamListResponseCallback(presenter);
    }

    /**
     * There is no null check here, so if Gson yields null, showTeamList receives null. Malformed
     * JSON makes fromJson throw JsonSyntaxException out of onSuccess.
     */
    @Override
    public void onSuccess(String response) {
        Gson gson = new Gson();
        TeamListResponse data = gson.fromJson(response, TeamListResponse.class);
        presenter.view.showTeamList(data);
    }
}
