/*
 * Carries a type, name, logo and team id for one entry. Its getters and setters read and write the
 * public fields directly.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CupChampion implements Serializable {
    public String type;
    public String name;
    public String logo;
    public long teamid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getTeamid() {
        return teamid;
    }

    /**
     * Takes an int and widens it into the long field, so ids outside int range can be set only
     * through the public field.
     */
    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }
}
