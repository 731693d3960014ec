/*
 * Parses the reply to TeamListPresenter.loadTeams into a TeamList with Gson and shows it on the
 * presenter's view.
 */
package com.rennorex.footapp.citywide.publish;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.TeamList;

final class TeamListSuccessCallback implements CitywideApi.StringCallback {

  private final TeamListPresenter presenter;

  private TeamListSuccessCallback(TeamListPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(TeamListPresenter presenter) {
    return new TeamListSuccessCallback(presenter);
  }


  @Override public void onSuccess(String response) {
       Gson gson = new Gson();
       // Gson returns null for empty text, and that null is passed to showTeams as is.
       TeamList teamList = gson.fromJson(response, TeamList.class);
       presenter.view.showTeams(teamList);
  }
}
