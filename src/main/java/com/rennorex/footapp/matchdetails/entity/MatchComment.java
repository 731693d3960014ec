/*
 * Holds one comment entry tied to a match as a mutable bean, with public fields and getter and
 * setter pairs over the same storage. An entry nests a list of Comment objects, a Creater and a
 * list of Thumbsup objects. Beside its own id and text, it repeats the match's team and rival ids,
 * names and logos. toString walks both lists, so printing one entry prints every nested element
 * too.
 */
package com.rennorex.footapp.matchdetails.entity;

import com.rennorex.footapp.team.match.matchdetail.bean.Creater;
import com.rennorex.footapp.team.match.matchdetail.bean.Thumbsup;

import java.util.List;

/**
 * The class does not implement Serializable, so writing it, or a MatchCommentList that holds it,
 * through ObjectOutputStream throws NotSerializableException. equals and hashCode are
 * identity-based.
 */
public class MatchComment {
    /**
     * Lists are stored by reference: the constructor and setter keep the caller's list, so later
     * changes to that list show here, and a null list stays null.
     */
    public List<Comment> comments;

    public Creater creater ;

    public String createtime ;

    public String desc  ;//描述

    public int id ;

    /**
     * The flag is held as a String, so checks must compare it with equals. Using == tests
     * reference identity and can fail for equal text.
     */
    public String isthumbsup;//是否点赞
    public String logo ;

    public int matchid ;
    public String matchtime ;
    public int maxid ;
    public int rivalid ;
    public String rivallogo ;
    public String rivalname  ;
    public int teamid ;
    public String teamname ;//名字
    public List<Thumbsup> thumbsups;
    public String type  ;
    public String urls  ;

    /**
     * Leaves both lists and all Strings null and every int 0. Code that iterates comments or
     * thumbsups on such an instance must check for null first.
     */
    public MatchComment() {
        super();
    }

    /**
     * Assigns each of the eighteen arguments to its same-named field. maxid and rivalid are
     * adjacent ints, and createtime, desc and several other Strings sit side by side, so a swapped
     * pair compiles unnoticed.
     */
    public MatchComment(List<Comment> comments, Creater creater, String createtime, String desc, int id, String isthumbsup, String logo, int matchid, String matchtime, int maxid, int rivalid, String rivallogo, String rivalname, int teamid, String teamname, List<Thumbsup> thumbsups, String type, String urls) {
        this.comments = comments;
        this.creater = creater;
        this.createtime = createtime;
        this.desc = desc;
        this.id = id;
        this.isthumbsup = isthumbsup;
        this.logo = logo;
        this.matchid = matchid;
        this.matchtime = matchtime;
        this.maxid = maxid;
        this.rivalid = rivalid;
        this.rivallogo = rivallogo;
        this.rivalname = rivalname;
        this.teamid = teamid;
        this.teamname = teamname;
        this.thumbsups = thumbsups;
        this.type = type;
        this.urls = urls;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public Creater getCreater() {
        return creater;
    }

    public void setCreater(Creater creater) {
        this.creater = creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsthumbsup() {
        return isthumbsup;
    }

    public void setIsthumbsup(String isthumbsup) {
        this.isthumbsup = isthumbsup;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public String getMatchtime() {
        return matchtime;
    }

    public void setMatchtime(String matchtime) {
        this.matchtime = matchtime;
    }

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public int getRivalid() {
        return rivalid;
    }

    public void setRivalid(int rivalid) {
        this.rivalid = rivalid;
    }

    public String getRivallogo() {
        return rivallogo;
    }

    public void setRivallogo(String rivallogo) {
        this.rivallogo = rivallogo;
    }

    public String getRivalname() {
        return rivalname;
    }

    public void setRivalname(String rivalname) {
        this.rivalname = rivalname;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public List<Thumbsup> getThumbsups() {
        return thumbsups;
    }

    public void setThumbsups(List<Thumbsup> thumbsups) {
        this.thumbsups = thumbsups;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    /**
     * Each list prints through its own toString, which prints every element. Two Comment entries
     * therefore appear inside comments=[...], and a null list prints as comments=null.
     */
    @Override
    public String toString() {
        return "MatchComment{" +
                "comments=" + comments +
                ", creater=" + creater +
                ", createtime='" + createtime + '\'' +
                ", desc='" + desc + '\'' +
                ", id=" + id +
                ", isthumbsup='" + isthumbsup + '\'' +
                ", logo='" + logo + '\'' +
                ", matchid=" + matchid +
                ", matchtime='" + matchtime + '\'' +
                ", maxid=" + maxid +
                ", rivalid=" + rivalid +
                ", rivallogo='" + rivallogo + '\'' +
                ", rivalname='" + rivalname + '\'' +
                ", teamid=" + teamid +
                ", teamname='" + teamname + '\'' +
                ", thumbsups=" + thumbsups +
                ", type='" + type + '\'' +
                ", urls='" + urls + '\'' +
                '}';
    }
}
