/*
 * Holds one competition record as a serializable bean whose public fields are also reachable
 * through getter and setter pairs. Code may read or write either way, and both touch the same
 * field. No method validates or transforms a value: each getter returns the field as stored and
 * each setter overwrites it.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Competition implements Serializable{
    /**
     * The int fields, such as applystatus, iscert and nocertico, default to 0 when never assigned,
     * so 0 cannot be told apart from a missing value here.
     */
    public int applystatus;
    public String applyteamlogo;
    public String applyteamname;
    public int areaid;
    public String areaname;
    public int cupid;
    public int cupstage;
    /**
     * String fields start as null, not empty, unless a caller or the deserializer sets them.
     */
    public String groupcycleruler;
    public String host;
    public int iscert;
    public String logo;
    public String name;
    public int nocertico;
    public String outruler;
    public int status;
    public String type;

    /**
     * Getters return the stored value directly; a String getter hands back the same reference, or
     * null when unset.
     */
    public int getApplystatus() {
        return applystatus;
    }

    public String getApplyteamlogo() {
        return applyteamlogo;
    }

    public String getApplyteamname() {
        return applyteamname;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public int getCupid() {
        return cupid;
    }

    public int getCupstage() {
        return cupstage;
    }

    public String getGroupcycleruler() {
        return groupcycleruler;
    }

    public String getHost() {
        return host;
    }

    public int getIscert() {
        return iscert;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getNocertico() {
        return nocertico;
    }

    public String getOutruler() {
        return outruler;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters accept any value, including null or negative numbers, with no range check.
     */
    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public void setApplyteamlogo(String applyteamlogo) {
        this.applyteamlogo = applyteamlogo;
    }

    public void setApplyteamname(String applyteamname) {
        this.applyteamname = applyteamname;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    public void setCupstage(int cupstage) {
        this.cupstage = cupstage;
    }

    public void setGroupcycleruler(String groupcycleruler) {
        this.groupcycleruler = groupcycleruler;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNocertico(int nocertico) {
        this.nocertico = nocertico;
    }

    public void setOutruler(String outruler) {
        this.outruler = outruler;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
