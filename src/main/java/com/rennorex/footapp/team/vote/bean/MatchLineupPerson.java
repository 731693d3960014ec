/*
 * Holds one player's entry for a match: ids, chosen position, status, reason, logo and a boxed
 * Long reply time.
 */
package com.rennorex.footapp.team.vote.bean;

import java.io.Serializable;

public class MatchLineupPerson implements Serializable{
    public String choiceposition;
    public String logo;
    public String reason;
    public int status;
    public String playername;
    public Long replytime;
    public int playerid;
    public int matchid;
    public String objectId;
    public int userid;
}
