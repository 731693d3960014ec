/*
 * Represents one comment record. It holds the comment's content, the photo and album it belongs
 * to, its own id and type, and the id, name and avatar of both the sending and the receiving
 * person. The creation time is kept as a string. Each getter and setter reads or writes one public
 * field with no checks.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CupComment implements Serializable {
    public String content;
    /**
     * photoid is kept as a String, unlike the int albumid and id, which matches the String id in
     * CupPhoto.
     */
    public String photoid;
    public int albumid;
    public int id;
    public int type;
    /**
     * The to-person fields and the from-person fields mirror each other: each side has an int id,
     * a name string and an avatar string.
     */
    public int topersonid;
    public String topersonavator;
    public String topersonname;
    public int frompersonid;
    public String frompersonname;
    public String frompersonavator;
    /**
     * createtime is a plain String; nothing here parses or validates it.
     */
    public String createtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopersonid() {
        return topersonid;
    }

    public void setTopersonid(int topersonid) {
        this.topersonid = topersonid;
    }

    public String getTopersonavator() {
        return topersonavator;
    }

    public void setTopersonavator(String topersonavator) {
        this.topersonavator = topersonavator;
    }

    public String getTopersonname() {
        return topersonname;
    }

    public void setTopersonname(String topersonname) {
        this.topersonname = topersonname;
    }

    public int getFrompersonid() {
        return frompersonid;
    }

    public void setFrompersonid(int frompersonid) {
        this.frompersonid = frompersonid;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
