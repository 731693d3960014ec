/*
 * Holds the result of adding a team member as a serializable set of fields covering area, invite
 * time, player, SMS flag, team and person. The fields are public, so the getters and setters are
 * optional for callers.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default computed one applies, and any field change
 * alters it.
 */
public class AddMemberResult implements Serializable {
    public String areaname;
    /**
     * Held as a long. This class does not fix its unit.
     */
    public long invittime;
    public int playerid;
    /**
     * Kept as an int rather than a boolean, so any numeric value is kept as given.
     */
    public int sendsms;
    public int teamid;
    public String teamlogo;
    public String teamname;
    public String personlogo;
    public String personname;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public long getInvittime() {
        return invittime;
    }

    public void setInvittime(long invittime) {
        this.invittime = invittime;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public int getSendsms() {
        return sendsms;
    }

    public void setSendsms(int sendsms) {
        this.sendsms = sendsms;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getTeamlogo() {
        return teamlogo;
    }

    public void setTeamlogo(String teamlogo) {
        this.teamlogo = teamlogo;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getPersonlogo() {
        return personlogo;
    }

    public void setPersonlogo(String personlogo) {
        this.personlogo = personlogo;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null name prints as
        // 'null'.
        return "AddMemberResult{" +
                "areaname='" + areaname + '\'' +
                ", invittime=" + invittime +
                ", playerid=" + playerid +
                ", sendsms=" + sendsms +
                ", teamid=" + teamid +
                ", teamlogo='" + teamlogo + '\'' +
                ", teamname='" + teamname + '\'' +
                ", personlogo='" + personlogo + '\'' +
                ", personname='" + personname + '\'' +
                '}';
    }

}
