/*
 * The adapter reports a row action, and this handler sends it to one fragment method chosen by
 * index. Indexes above 4 only set the pending position.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.team.adapter.TeamFragmentAdapter;

import java.util.List;

/**
 * Handles adapter team actions for TeamFragment by action index: delete, comment, reply or like.
 */
final class TeamActionHandler implements TeamFragmentAdapter.TeamActionListener {
  private final TeamFragment fragment;

  private TeamActionHandler(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static TeamFragmentAdapter.TeamActionListener create(TeamFragment fragment) {
    return new TeamActionHandler(fragment);
  }

  @Override
  public void onTeamAction(int actionId, int dataId, int position, List datas, String title,
      int index) {
    // This is set to 4 before the switch, so it changes even when index matches no case.
    fragment.pendingItemPosition = 4;
    switch (index) {
      case 0:
        fragment.confirmDeleteTeam(actionId);
        break;
      case 1:
        fragment.showCommentDialog(actionId, position, "", "");
        break;
      case 2:
        fragment.replyToComment(datas, dataId, position, actionId);
        break;
      case 3:
      // Indexes 3 and 4 both lead to likeDynamic with the same id and title.
      case 4:
        fragment.likeDynamic(actionId, title);
        break;
    }
  }
}
