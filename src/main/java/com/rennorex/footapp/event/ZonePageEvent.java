/*
 * Carries page and size values from the constructor. zoneData is attached separately through
 * setZoneData and remains null if that is never called.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

public class ZonePageEvent {

    public int page;

    public int size;

    public TeamZoneDynamic.TeamZoneData zoneData;

    public ZonePageEvent(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public void setZoneData(TeamZoneDynamic.TeamZoneData zoneData) {
        this.zoneData = zoneData;
    }
}
