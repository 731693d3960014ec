/*
 * Holds a position from the constructor and optional zone data. zoneData is null unless
 * setZoneData ran before the event was posted.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

public class ZoneDetailEvent {

    public int position;

    public TeamZoneDynamic.TeamZoneData zoneData;

    public ZoneDetailEvent(int position) {
        this.position = position;
    }

    public void setZoneData(TeamZoneDynamic.TeamZoneData zoneData) {
        this.zoneData = zoneData;
    }
}
