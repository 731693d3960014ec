/*
 * Connects the team select popup to the player home activity. It keeps the team list given at
 * creation and hands it, with the selected position, to the activity's onTeamSelected.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.mine.bean.InviteTeam;
import com.rennorex.footapp.widget.popup.TeamSelectPopup;

final class TeamListItemClickListener implements TeamSelectPopup.TeamSelectListener {

private final OtherPlayerHomeActivity activity;
private final InviteTeam.TeamList team;

private TeamListItemClickListener(OtherPlayerHomeActivity activity, InviteTeam.TeamList team) {

this.activity = activity;
this.team = team;
}

public static TeamSelectPopup.TeamSelectListener create(OtherPlayerHomeActivity activity, InviteTeam.TeamList team) {

return new TeamListItemClickListener(activity, team);
}

@Override
public void onTeamSelected(int position) {

activity.onTeamSelected(team, position);
}
}
