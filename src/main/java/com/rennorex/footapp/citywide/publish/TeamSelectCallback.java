/*
 * Applies a team name picked in a TextSelectPopup to PublishAppointMatchActivity. It shows the
 * name and stores the matching team's id in the activity's params.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.bean.TeamList;
import com.rennorex.footapp.widget.popup.TextSelectPopup;

final class TeamSelectCallback implements TextSelectPopup.TextSelectListener {

  private final PublishAppointMatchActivity activity;
  private final TeamList list;

  private TeamSelectCallback(PublishAppointMatchActivity activity, TeamList list){
   this.activity=activity;
   this.list=list;
  }

  public static TextSelectPopup.TextSelectListener create(PublishAppointMatchActivity activity,TeamList list) {
    return new TeamSelectCallback(activity,list);
  }


  @Override public void onItemSelected(String item) {
    activity.tvTeamNameValue.setText(item);
    // Every team is checked, so with duplicate names the last match's id wins. With no match, any
    // earlier "teamid" stays in params.
    for (TeamList.DataBean team : list.data) {
      if (item.equals(team.teamname)) {
        activity.params.put("teamid", String.valueOf(team.teamid));
      }
    }
  }
}
