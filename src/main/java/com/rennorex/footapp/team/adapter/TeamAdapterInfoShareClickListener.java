/*
 * On click it builds a TeamFeeData from the captured response and the current TeamController, then
 * hands it to the page router.
 */
package com.rennorex.footapp.team.adapter;

import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ControllerFactory;
import android.view.View;

import com.rennorex.footapp.bean.TeamInfoResponse;

/**
 * Opens the team fee page for the team of the response captured at creation.
 */
final class TeamAdapterInfoShareClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;
  private final TeamInfoResponse response;

  private TeamAdapterInfoShareClickListener(TeamFragmentAdapter adapter,
      TeamInfoResponse response) {
    this.adapter = adapter;
    this.response = response;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter,
      TeamInfoResponse response) {
    return new TeamAdapterInfoShareClickListener(adapter, response);
  }

  @Override public void onClick(View v) {
    com.rennorex.footapp.team.teamfee.bean.TeamFeeData feeData = new com.rennorex.footapp.team.teamfee.bean.TeamFeeData();
    // Both ids go in as strings, so an isadmin of 1 becomes "1".
    feeData.admin = String.valueOf(response.isadmin);
    feeData.teamid = String.valueOf(response.teamid);
    // The token is read from the controller when the user clicks, not when the listener is
    // created.
    feeData.token = ControllerFactory.getController(TeamController.class).getToken();
    feeData.userid = String.valueOf(ControllerFactory.getController(TeamController.class).getTeamId());
    // The fee URL comes from the footapp.teamFeeUrl system property when that is set, and
    // otherwise from the default given here.
    feeData.url = System.getProperty("footapp.teamFeeUrl", "http://www.teamapp.example/");
    // The adapter's context must be an Activity, or this cast throws ClassCastException.
    com.rennorex.footapp.util.common.PageRouter.getInstance().startTeamFee((android.app.Activity) adapter.context, feeData, null);
  }
}
