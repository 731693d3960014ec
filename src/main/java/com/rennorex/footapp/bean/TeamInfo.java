/*
 * Holds a team's name, property, place, site, host, guest, date and place id in private fields.
 * They are reachable only through the matching setters and getters, which store and return values
 * unchanged.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class TeamInfo implements Serializable{

    /**
     * String fields start null, and team_place_id starts at 0, until their setters run.
     */
    private String team_property;
    private String team_place;
    private String team_site;
    private String team_guest;
    private String team_host;
    private String team_name;
    /**
     * The only numeric field; every other team detail, including team_date, is kept as text.
     */
    private int team_place_id;
    private String team_date;

    public void setTeam_property(String team_property) {
        this.team_property = team_property;
    }

    public void setTeam_place(String team_place) {
        this.team_place = team_place;
    }

    public void setTeam_site(String team_site) {
        this.team_site = team_site;
    }

    public void setTeam_guest(String team_guest) {
        this.team_guest = team_guest;
    }

    public void setTeam_host(String team_host) {
        this.team_host = team_host;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    /**
     * No check is made on the id; any int, including 0 or a negative, is stored as given.
     */
    public void setTeam_place_id(int team_place_id) {
        this.team_place_id = team_place_id;
    }

    public void setTeam_date(String team_date) {
        this.team_date = team_date;
    }

    public String getTeam_property() {
        return team_property;
    }

    public String getTeam_place() {
        return team_place;
    }

    public String getTeam_site() {
        return team_site;
    }

    public String getTeam_guest() {
        return team_guest;
    }

    public String getTeam_host() {
        return team_host;
    }

    public String getTeam_name() {
        return team_name;
    }

    public int getTeam_place_id() {
        return team_place_id;
    }

    public String getTeam_date() {
        return team_date;
    }
}
