/*
 * Holds one team's card totals: the team id, an order value, name and logo, red and yellow counts,
 * and the PlayerData list for that team. CupPlayer groups these under its foulData list. Its
 * accessors are plain field reads and writes.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class CupFoulData implements Serializable {
    public long teamid;
    public int order;
    public String teamname;
    public String teamlogo;
    /**
     * reds and yellows are stored as given; nothing here sums them from playerlist, so they agree
     * with it only if whoever fills them keeps them so.
     */
    public int reds;
    public int yellows;
    public List<PlayerData> playerlist;

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getTeamlogo() {
        return teamlogo;
    }

    public void setTeamlogo(String teamlogo) {
        this.teamlogo = teamlogo;
    }

    public int getReds() {
        return reds;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    public int getYellows() {
        return yellows;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }

    public List<PlayerData> getPlayerlist() {
        return playerlist;
    }

    public void setPlayerlist(List<PlayerData> playerlist) {
        this.playerlist = playerlist;
    }
}
