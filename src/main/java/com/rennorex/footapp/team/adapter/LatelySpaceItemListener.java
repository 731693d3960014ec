/*
 * Turns a tap on a recent team-space row into a route to the space detail screen. It builds a
 * fresh TeamZoneData from the tapped entry and pairs it with the team id and admin flag, which are
 * read from the adapter's teamBean at click time.
 */
package com.rennorex.footapp.team.adapter;

import java.util.List;

/**
 * Opens the space detail for the clicked position of the list captured at creation; the list is
 * held by reference.
 */
final class LatelySpaceItemListener implements LatelySpaceAdapter.ItemClickListener {

    private final TeamFragmentAdapter adapter;
    private final List list;


    private LatelySpaceItemListener(TeamFragmentAdapter adapter, List list) {

        this.adapter = adapter;
        this.list = list;
    }

    public static LatelySpaceAdapter.ItemClickListener create(TeamFragmentAdapter adapter, List list) {
        return new LatelySpaceItemListener(adapter, list);
    }

    @Override
    public void onItemClick(int position) {
        // The raw list is treated as a list of TeamZoneData entries; an element of any other type
        // fails with ClassCastException when it is read.
        List<com.rennorex.footapp.team.space.bean.TeamZoneDynamic.TeamZoneData> zones = this.list;
        com.rennorex.footapp.team.space.bean.TeamZoneDynamic.TeamZoneData zoneData = new com.rennorex.footapp.team.space.bean.TeamZoneDynamic.TeamZoneData();
        zoneData.teamzone = zones.get(position).teamzone;
        zoneData.comment = zones.get(position).comment;
        zoneData.thumbsup = zones.get(position).thumbsup;
        // adapter.context must be an Activity for this cast, and the tapped position is sent along
        // with the copied entry.
        com.rennorex.footapp.util.common.PageRouter.getInstance().startSpaceDetail((android.app.Activity) adapter.context, adapter.teamBean.teamData.teamid, adapter.teamBean.teamData.isadmin, zoneData, position);
    }
}
