/*
 * Describes one competition photo: its url, the album it belongs to by id and name, the
 * competition's cupid, an index, the uploader's userid, name and avatar, and a creation time.
 * Fields are public and each has a getter and setter of matching name.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * 赛事的图片实体
 */
public class CompetitionPhoto implements Serializable {

    public int albumid;
    public String url;
    /**
     * index is stored as given; nothing in this class orders or validates it.
     */
    public int index;
    public int userid;
    /**
     * person_name and person_avator keep their underscore names, and their accessors mirror them
     * as getPerson_name and getPerson_avator.
     */
    public String person_name;
    public String albumname;
    public int cupid;
    public String person_avator;
    /**
     * createtime is kept as an unparsed string.
     */
    public String createtime;

    public int getAlbumid() {
        return albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getCupid() {
        return cupid;
    }

    public int getIndex() {
        return index;
    }

    public String getPerson_avator() {
        return person_avator;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getUrl() {
        return url;
    }

    public int getUserid() {
        return userid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPerson_avator(String person_avator) {
        this.person_avator = person_avator;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
