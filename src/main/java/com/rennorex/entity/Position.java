/*
 * Describes one player taking part in a match: display details, position name, chosen role and
 * position, ids, reason, reply time and status. Only logo, name, positionname and choicerole can
 * be read back; the rest have setters only. The fields mirror Leave's, with positionname in place
 * of playerposition.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 出场球员及其位置
 */
public class Position implements Serializable {

    private String logo;

    private String name;

    private String positionname;

    private String choicerole;

    private String choiceposition;

    private int matchid;

    /**
     * Shirt number as an int that defaults to 0, so 0 cannot be told apart from unset.
     */
    private int no;

    private int playerid;

    private String reason;

    /**
     * A long whose unit this class does not fix; it is 0 until set.
     */
    private long replytime;

    private int status;

    private int userid;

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

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public String getChoicerole() {
        return choicerole;
    }

    public void setChoicerole(String choicerole) {
        this.choicerole = choicerole;
    }

    public void setChoiceposition(String choiceposition) {
        this.choiceposition = choiceposition;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
