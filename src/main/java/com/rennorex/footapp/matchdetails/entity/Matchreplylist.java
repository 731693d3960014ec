/*
 * Groups a match's reply entries into three lists of Badarray, Noarray and OkArray objects, plus a
 * LineupList and two String type values. All of it is held in a mutable Serializable bean with
 * getter and setter pairs.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing writes every nested object. Each list, the LineupList and every element must be
 * Serializable at runtime, or writeObject throws NotSerializableException.
 */
public class Matchreplylist implements Serializable {

    public List<Badarray> badarrayList;

    public LineupList lineupList;

    /**
     * Noarray and OkArray have identical fields but no common type. Code that moves an entry
     * between these lists has to build an object of the other class field by field.
     */
    public List<Noarray> noarrayList;

    public List<OkArray> okArrayList;

    public String matchtype;

    /**
     * This lineuptype is stored apart from MatchBasic.lineuptype, and nothing keeps the two in
     * step.
     */
    public String lineuptype;

    public Matchreplylist() {
        super();
    }

    public Matchreplylist(List<Badarray> badarrayList, LineupList lineupList, List<Noarray> noarrayList, List<OkArray> okArrayList, String matchtype, String lineuptype) {
        this.badarrayList = badarrayList;
        this.lineupList = lineupList;
        this.noarrayList = noarrayList;
        this.okArrayList = okArrayList;
        this.matchtype = matchtype;
        this.lineuptype = lineuptype;
    }

    public List<Badarray> getBadarrayList() {
        return badarrayList;
    }

    public void setBadarrayList(List<Badarray> badarrayList) {
        this.badarrayList = badarrayList;
    }

    public LineupList getLineupList() {
        return lineupList;
    }

    public void setLineupList(LineupList lineupList) {
        this.lineupList = lineupList;
    }

    public List<Noarray> getNoarrayList() {
        return noarrayList;
    }

    public void setNoarrayList(List<Noarray> noarrayList) {
        this.noarrayList = noarrayList;
    }

    public List<OkArray> getOkArrayList() {
        return okArrayList;
    }

    public void setOkArrayList(List<OkArray> okArrayList) {
        this.okArrayList = okArrayList;
    }

    public String getMatchtype() {
        return matchtype;
    }

    public void setMatchtype(String matchtype) {
        this.matchtype = matchtype;
    }

    public String getLineuptype() {
        return lineuptype;
    }

    public void setLineuptype(String lineuptype) {
        this.lineuptype = lineuptype;
    }

    @Override
    public String toString() {
        // Each list element prints with its own toString, so Noarray and OkArray entries appear
        // with all thirteen of their fields.
        return "Matchreplylist{" +
                "badarrayList=" + badarrayList +
                ", lineupList=" + lineupList +
                ", noarrayList=" + noarrayList +
                ", okArrayList=" + okArrayList +
                ", matchtype='" + matchtype + '\'' +
                ", lineuptype='" + lineuptype + '\'' +
                '}';
    }
}
