/*
 * Represents one match read from JSON by Gson. Every field carries @SerializedName, so the
 * annotation fixes the JSON key and the Java name can differ, as with name mapping to homeName or
 * rivalid to awayId. Fields are public and also have accessors. There are two constructors: an
 * empty one and a full one that covers 23 of the 25 fields. toString prints those same 23.
 */
package com.rennorex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Match implements Serializable{

    /**
     * vedioimg and vediolink are filled only by setters or JSON, because the full constructor
     * takes neither.
     */
    @SerializedName("vedioimg")
    public  String vedioimg;

    public String getVedioimg() {
        return vedioimg;
    }

    public void setVedioimg(String vedioimg) {
        this.vedioimg = vedioimg;
    }

    public String getVediolink() {
        return vediolink;
    }

    public void setVediolink(String vediolink) {
        this.vediolink = vediolink;
    }

    @SerializedName("vediolink")
    public  String vediolink;


    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    @SerializedName("groupname")
    public  String groupname;

    @SerializedName("color")
    public String color;

    @SerializedName("goals")
    public int goals;

    @SerializedName("ground")
    public String ground;

    /**
     * Only the annotation string has to match the payload key. Renaming the Java field joinStatus
     * is harmless, but editing "joinstatus" stops the value from being read.
     */
    @SerializedName("joinstatus")
    public int joinStatus;

    @SerializedName("logo")
    public String logo;

    @SerializedName("loses")
    public int loses;

    @SerializedName("matchid")
    public int matchId;

    @SerializedName("matchstatus")
    public int matchStatus;

    /**
     * The payload key name fills homeName, and the rival keys fill the away fields, so code that
     * reads home and away sides goes through these renamed fields.
     */
    @SerializedName("name")
    public String homeName;

    @SerializedName("rivalid")
    public int awayId;

    @SerializedName("rivallogo")
    public String awayLogo;

    @SerializedName("rivalname")
    public String awayName;

    /**
     * startTime is text while starttimems is a long. The class never derives one from the other,
     * so they can disagree when only one is set.
     */
    @SerializedName("starttime")
    public String startTime;

    @SerializedName("teamid")
    public int teamId;

    @SerializedName("type")
    public String type;//"专业"


    /**
     * cupid is a String here, whereas CupZone.ZoneData holds cupid as an int. Matching "12"
     * against 12 therefore needs a conversion.
     */
    @SerializedName("cupid")
    public String cupid;

    @SerializedName("cuptype")
    public String cuptype;

    @SerializedName("rounds")
    public String rounds;

    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for starttimems and the
     * ints, and null for the strings.
     */
    @SerializedName("starttimems")
    public  long starttimems;

    @SerializedName("summary")
    public  String summary;

    @SerializedName("remark")
    public  String remark;

    /**
     * nature is an int that this class stores and prints as given, without giving its values any
     * meaning.
     */
    @SerializedName("nature")
    public  int nature;

    /**
     * Leaves every field at its default. Gson uses this constructor when it builds a Match from
     * JSON.
     */
    public Match() {
    }

    /**
     * The parameters do not follow the field declaration order (groupname comes after cuptype),
     * and many share a type. A swapped String or int argument therefore compiles and lands in the
     * wrong field.
     */
    public Match(String color, int goals, String ground, int joinStatus, String logo, int loses, int matchId, int matchStatus, String homeName, int awayId, String awayLogo, String awayName, String startTime, int teamId, String type, String cupid, String cuptype, String groupname, String rounds, long starttimems, String summary, String remark, int nature) {
        this.color = color;
        this.goals = goals;
        this.ground = ground;
        this.joinStatus = joinStatus;
        this.logo = logo;
        this.loses = loses;
        this.matchId = matchId;
        this.matchStatus = matchStatus;
        this.homeName = homeName;
        this.awayId = awayId;
        this.awayLogo = awayLogo;
        this.awayName = awayName;
        this.startTime = startTime;
        this.teamId = teamId;
        this.type = type;
        this.cupid = cupid;
        this.cuptype = cuptype;
        this.groupname = groupname;
        this.rounds = rounds;
        this.starttimems = starttimems;
        this.summary = summary;
        this.remark = remark;
        this.nature = nature;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public int getAwayId() {
        return awayId;
    }

    public void setAwayId(int awayId) {
        this.awayId = awayId;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCupid() {
        return cupid;
    }

    public void setCupid(String cupid) {
        this.cupid = cupid;
    }

    public String getCuptype() {
        return cuptype;
    }

    public void setCuptype(String cuptype) {
        this.cuptype = cuptype;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public long getStarttimems() {
        return starttimems;
    }

    public void setStarttimems(long starttimems) {
        this.starttimems = starttimems;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    /**
     * Lists the same 23 fields as the full constructor and quotes the string values, so vedioimg
     * and vediolink never appear in its output.
     */
    @Override
    public String toString() {
        return "Match{" +
                "color='" + color + '\'' +
                ", goals=" + goals +
                ", ground='" + ground + '\'' +
                ", joinStatus=" + joinStatus +
                ", logo='" + logo + '\'' +
                ", loses=" + loses +
                ", matchId=" + matchId +
                ", matchStatus=" + matchStatus +
                ", homeName='" + homeName + '\'' +
                ", awayId=" + awayId +
                ", awayLogo='" + awayLogo + '\'' +
                ", awayName='" + awayName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", teamId=" + teamId +
                ", type='" + type + '\'' +
                ", cupid='" + cupid + '\'' +
                ", cuptype='" + cuptype + '\'' +
                ", groupname='" + groupname + '\'' +
                ", rounds='" + rounds + '\'' +
                ", starttimems=" + starttimems +
                ", summary='" + summary + '\'' +
                ", remark='" + remark + '\'' +
                ", nature=" + nature +
                '}';
    }
}
