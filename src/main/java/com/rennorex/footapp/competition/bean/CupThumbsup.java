/*
 * Represents one like record: the photo it targets, its creation time, the liker's name, avatar
 * and id, plus its own id and an int type. It mirrors the from-person half of CupComment but has
 * no content or recipient fields.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CupThumbsup implements Serializable {

    /**
     * photoid is a String, matching CupPhoto's String id, while id and frompersonid are ints.
     */
    public String photoid;
    /**
     * createtime is a plain String; nothing here parses it.
     */
    public String createtime;
    public String frompersonname;
    public String frompersonavator;
    public int type;
    public int id;
    public int frompersonid;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFrompersonname() {
        return frompersonname;
    }

    public void setFrompersonname(String frompersonname) {
        this.frompersonname = frompersonname;
    }

    public String getFrompersonavator() {
        return frompersonavator;
    }

    public void setFrompersonavator(String frompersonavator) {
        this.frompersonavator = frompersonavator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrompersonid() {
        return frompersonid;
    }

    public void setFrompersonid(int frompersonid) {
        this.frompersonid = frompersonid;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }
}
