/*
 * Holds a team request or invite as a serializable set of fields covering area, invite time, page,
 * person, player, team and inviter, plus a String array of players. The public fields are declared
 * among the accessors that read and write them. Declaration order does not matter to Java methods.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * No serialVersionUID is declared, so the computed default applies and changes with the fields.
 */
public class AddRequestResult implements Serializable {


    public String areaname;
    public long invittime;
    /**
     * The page is kept as a String, not a number.
     */
    public String page;
    public String personlogo;
    public String personname;
    public int playerid;

    public String[] getPlayers() {
        return players;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up here and
     * in getPlayers.
     */
    public void setPlayers(String[] players) {
        this.players = players;
    }

    public String[] players;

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

    public String getInvitname() {
        return invitname;
    }

    public void setInvitname(String invitname) {
        this.invitname = invitname;
    }

    /**
     * Declared after the accessors that use them, which Java allows inside methods.
     */
    public int teamid;
    public String teamlogo;
    public String teamname;
    public String invitname;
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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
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

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each player in order and prints "null" for a null array. For
        // example, {"a","b"} prints as [a, b].
        return "AddRequestResult{" +
                "areaname='" + areaname + '\'' +
                ", invittime=" + invittime +
                ", page='" + page + '\'' +
                ", personlogo='" + personlogo + '\'' +
                ", personname='" + personname + '\'' +
                ", playerid=" + playerid +
                ", players=" + Arrays.toString(players) +
                ", teamid=" + teamid +
                ", teamlogo='" + teamlogo + '\'' +
                ", teamname='" + teamname + '\'' +
                ", invitname='" + invitname + '\'' +
                '}';
    }
}
