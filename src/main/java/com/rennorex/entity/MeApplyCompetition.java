/*
 * Describes one competition entry, the element type of MeCompetition.data, together with the
 * applying team. It carries the competition's own details (name, logo, host, area, rules, stage)
 * and the team's name, logo and application status. Fields are public with matching getters and
 * setters, and no setter checks its value.
 */
package com.rennorex.entity;

public class MeApplyCompetition {
    /**
     * cupstage is a plain int with no range check.
     */
    public int cupstage;
    //整个赛事的状态
    public int status;

    public String logo;  //赛事logo
    public String host;//赛事东道
    public String applyteamlogo;

    public String areaname;
    /**
     * nocertico and iscert are plain ints; any value, including 0 when unset, is stored unchanged.
     */
    public int nocertico;
    /**
     * cupid and areaid read 0 when never set, so 0 cannot be told apart from a real id here.
     */
    public int cupid;
    public int areaid;
    /**
     * type is a String, unlike the int status fields.
     */
    public String type;
    /**
     * applystatus is separate from status; setting one does not change the other.
     */
    public int applystatus;
    //几个状态
//    状态机
//    0: "未开始"
//    1: "正常"
//    2:"审核中"
//    3:"中止"
//    4:"结束"
    public String name;
    /**
     * groupcycleruler and outruler are plain strings, and none of these rules is parsed here.
     */
    public String groupcycleruler;
    public int iscert;
    public String applyteamname;

    public String outruler;


    public int getCupstage() {
        return cupstage;
    }

    public void setCupstage(int cupstage) {
        this.cupstage = cupstage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getApplyteamlogo() {
        return applyteamlogo;
    }

    public void setApplyteamlogo(String applyteamlogo) {
        this.applyteamlogo = applyteamlogo;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNocertico() {
        return nocertico;
    }

    public void setNocertico(int nocertico) {
        this.nocertico = nocertico;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getApplystatus() {
        return applystatus;
    }

    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public String getOutruler() {
        return outruler;
    }

    public void setOutruler(String outruler) {
        this.outruler = outruler;
    }

    public String getApplyteamname() {
        return applyteamname;
    }

    public void setApplyteamname(String applyteamname) {
        this.applyteamname = applyteamname;
    }

    public int getCupid() {
        return cupid;
    }

    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupcycleruler() {
        return groupcycleruler;
    }

    public void setGroupcycleruler(String groupcycleruler) {
        this.groupcycleruler = groupcycleruler;
    }

    public int getIscert() {
        return iscert;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }
}
