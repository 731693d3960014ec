/*
 * Describes one team entry with popularity and league fields, kept private behind plain getters
 * and setters.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class LikeTeam implements Serializable {

    private int hotvalue;
    private int id;
    private String league;
    private String leaguealias;
    private String logourl;
    private String name;

    /**
     * Leaves the ints at 0 and the strings at null until setters run.
     */
    public LikeTeam() {
    }

    public int getHotvalue() {
        return hotvalue;
    }

    public int getId() {
        return id;
    }

    public String getLeague() {
        return league;
    }

    public String getLeaguealias() {
        return leaguealias;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getName() {
        return name;
    }

    public void setHotvalue(int hotvalue) {
        this.hotvalue = hotvalue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setLeaguealias(String leaguealias) {
        this.leaguealias = leaguealias;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints id first and then the rest, which differs from the declaration order. A null string
     * shows as 'null' inside quotes, for example league='null'.
     */
    @Override
    public String toString() {
        return "LikeTeam{" +
                "id=" + id +
                ", hotvalue=" + hotvalue +
                ", league='" + league + '\'' +
                ", leaguealias='" + leaguealias + '\'' +
                ", logourl='" + logourl + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
