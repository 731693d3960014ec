/*
 * Carries a position from the constructor. kind stays 0 unless it is assigned directly, and
 * zoneData stays null until setZoneData supplies it.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

public class ZoneEvent {

    public int position;

    public int kind;

    public TeamZoneDynamic.TeamZoneData zoneData;

    public ZoneEvent(int position) {
        this.position = position;
    }

    public void setZoneData(TeamZoneDynamic.TeamZoneData zoneData) {
        this.zoneData = zoneData;
    }
}
