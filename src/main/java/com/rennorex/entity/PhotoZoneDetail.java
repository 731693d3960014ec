/*
 * Wraps a result string and one PhotoZoneData object, exposed both as public fields and through
 * plain accessors.
 */
package com.rennorex.entity;

public class PhotoZoneDetail {
    public String result;
    public PhotoZoneData teamzone;

    public PhotoZoneData getTeamzone() {
        return teamzone;
    }

    public void setTeamzone(PhotoZoneData teamzone) {
        this.teamzone = teamzone;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
