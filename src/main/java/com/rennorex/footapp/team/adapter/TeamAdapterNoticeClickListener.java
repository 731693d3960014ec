package com.rennorex.footapp.team.adapter;

import android.view.View;

import java.util.List;

/**
 * Keeps the list reference itself rather than a copy, so a click opens whatever notice is first
 * in that list at the time.
 */
final class TeamAdapterNoticeClickListener implements View.OnClickListener {
  private final TeamFragmentAdapter adapter;
  private final List items;

  private TeamAdapterNoticeClickListener(TeamFragmentAdapter adapter, List items) {
    this.adapter = adapter;
    this.items = items;
  }

  public static View.OnClickListener create(TeamFragmentAdapter adapter, List items) {
    return new TeamAdapterNoticeClickListener(adapter, items);
  }

  @Override public void onClick(View v) {
    com.rennorex.footapp.util.common.PageRouter.getInstance().startNoticeDetail((android.app.Activity) adapter.context, (com.rennorex.footapp.bean.MatchListNotice) items.get(0), adapter.teamBean.teamData.isadmin);
  }
}
