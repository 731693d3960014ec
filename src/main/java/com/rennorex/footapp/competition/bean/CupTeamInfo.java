/*
 * Describes one team's profile: logo, name, area name, type, team id, a build date kept as a
 * string, staff names for coach, leader and doctor, and an admin flag. Each accessor simply reads
 * or writes its public field.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CupTeamInfo implements Serializable {
    public String logo;
    public String name;
    public String areaname;
    public String type;
    /**
     * teamid is an int here, while CupChampion, CupFoulData and IntegralTeam store their team ids
     * as long.
     */
    public int teamid;
    public String builddate;

    public String coach;
    public String leader;
    public String doctor;
    /**
     * isadmin is an int, not a boolean; nothing here limits it to 0 or 1, so callers must decide
     * which values count as admin.
     */
    public int isadmin;//是否是管理员

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getBuilddate() {
        return builddate;
    }

    public void setBuilddate(String builddate) {
        this.builddate = builddate;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public int getIsadmin() {

        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }
}
