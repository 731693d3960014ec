/*
 * Holds one match-zone entry: the match it belongs to (teamid, rivalid, team and rival names), its
 * creater, description, times, and lists of thumbs-up persons, comments and URLs. All fields are
 * public, and the getters and setters simply read and write them. Lists are stored by reference,
 * so a list passed to a setter or read from a getter is the same object the entry holds.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public class MatchZoneData implements Serializable {
    public int id;
    /**
     * createtime and matchtime are kept as strings; nothing here parses or checks their format.
     */
    public String createtime;
    public String matchtime;
    public int teamid;
    public String desc;
    /**
     * maxid is a separate int from id; nothing here relates the two.
     */
    public int maxid;
    public int rivalid;
    public String rivallogo;
    public String rivalname;
    public String teamname;
    /**
     * thumbsup, comment and urls each stay null when never set, so check them before iterating.
     */
    public List<ZonePerson> thumbsup;
    /**
     * matchid is a String while id, teamid and rivalid are ints.
     */
    public String matchid;
    public CreateInfo creater;
    /**
     * type is free text; its values are not checked here.
     */
    public String type;
    public List<Comment> comment;
    /**
     * isthumbsup is a String rather than a boolean, so callers have to compare its text.
     */
    public String isthumbsup;
    public List<MatchZoneUrls> urls;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMatchtime() {
        return matchtime;
    }

    public void setMatchtime(String matchtime) {
        this.matchtime = matchtime;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public List<ZonePerson> getThumbsup() {
        return thumbsup;
    }

    public void setThumbsup(List<ZonePerson> thumbsup) {
        this.thumbsup = thumbsup;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public CreateInfo getCreater() {
        return creater;
    }

    public void setCreater(CreateInfo creater) {
        this.creater = creater;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public String getIsthumbsup() {
        return isthumbsup;
    }

    public void setIsthumbsup(String isthumbsup) {
        this.isthumbsup = isthumbsup;
    }

    public List<MatchZoneUrls> getUrls() {
        return urls;
    }

    public void setUrls(List<MatchZoneUrls> urls) {
        this.urls = urls;
    }
}
