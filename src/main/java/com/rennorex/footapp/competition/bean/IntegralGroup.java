/*
 * Names one group and holds the IntegralTeam rows in it; IntegralTeamRank holds a list of these
 * groups. Its accessors read and write the public fields.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralGroup implements Serializable {
    public String groupname;
    public List<IntegralTeam> teamlist;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public List<IntegralTeam> getTeamlist() {
        return teamlist;
    }

    public void setTeamlist(List<IntegralTeam> teamlist) {
        this.teamlist = teamlist;
    }
}
