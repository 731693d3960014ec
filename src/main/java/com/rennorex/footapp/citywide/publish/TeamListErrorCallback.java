/*
 * Handles the reply to TeamListPresenter.fetchTeams, which is sent through saveMatch. It holds
 * only the presenter and reads the presenter's public view field when called.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class TeamListErrorCallback implements CitywideApi.StringCallback {

  private final TeamListPresenter presenter;

  private TeamListErrorCallback(TeamListPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(TeamListPresenter presenter) {
    return new TeamListErrorCallback(presenter);
  }


  /**
   * Every successful saveMatch reply goes to showError as unparsed text.
   */
  @Override public void onSuccess(String response) {
       presenter.view.showError(response);
  }
}
