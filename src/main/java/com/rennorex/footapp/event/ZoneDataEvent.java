/*
 * Carries a position set at construction. zoneData stays null until setZoneData is called, so a
 * subscriber may receive the event without it.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

public class ZoneDataEvent {

    public int position;

    public TeamZoneDynamic.TeamZoneData zoneData;

    public ZoneDataEvent(int position) {
        this.position = position;
    }

    public void setZoneData(TeamZoneDynamic.TeamZoneData zoneData) {
        this.zoneData = zoneData;
    }
}
