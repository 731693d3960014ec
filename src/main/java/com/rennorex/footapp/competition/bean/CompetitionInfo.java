/*
 * Wraps a competition detail response: a result string and a CompetitionInfoData holding the
 * competition's fields, including lists of awards, contacts, grounds and undertaker names.
 * CompetitionInfoData is a non-static inner class, so each instance is tied to an enclosing
 * CompetitionInfo. Its accessors return and store list references as they are, without copying.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事详情
 */

public class CompetitionInfo implements Serializable {

    public String result;
    public CompetitionInfoData data;

    /**
     * As an inner class it can only be created from an outer instance, as in info.new
     * CompetitionInfoData(); when serialized, its hidden reference to that outer object is written
     * too, which works because CompetitionInfo is also Serializable.
     */
    public class CompetitionInfoData implements Serializable {

        public int cupid;
        public int teamnum;//本赛事的有效队伍数
        public String name;
        public String logo;
        public String cupinfo;
        /**
         * type and matchtype are both free strings; nothing here checks their values.
         */
        public String type;
        public String matchtype;
        public String host;
        public String areaname;
        /**
         * The three times are kept as plain strings; nothing here parses them or checks their
         * format.
         */
        public String endtime;
        public String createtime;
        public String starttime;
        /**
         * accessorypath and downloadPath are two separate path strings, each with its own getter
         * and setter.
         */
        public String accessorypath;
        public String downloadPath;
        /**
         * status, isjoin and isadmin are ints that read 0 when never set.
         */
        public int status;
        public int isjoin;
        public int isadmin;//是否是管理员
        /**
         * The list fields are null until set, so readers have to handle null as well as an empty
         * list.
         */
        public List<String> undertaker;
        public List<CompetitionAwards> awardslist;//比赛奖项列表
        public List<CompetitionLinkman> linkmanlist;//联系人列表
        public List<String> groundlist;//比赛场地列表

        public String getAccessorypath() {
            return accessorypath;
        }

        public String getAreaname() {
            return areaname;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by anyone else
         * holding this object.
         */
        public List<CompetitionAwards> getAwardslist() {
            return awardslist;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getCupid() {
            return cupid;
        }

        public String getCupinfo() {
            return cupinfo;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public String getEndtime() {
            return endtime;
        }

        public List<String> getGroundlist() {
            return groundlist;
        }

        public String getHost() {
            return host;
        }

        public int getIsadmin() {
            return isadmin;
        }

        public int getIsjoin() {
            return isjoin;
        }

        public List<CompetitionLinkman> getLinkmanlist() {
            return linkmanlist;
        }

        public String getLogo() {
            return logo;
        }

        public String getMatchtype() {
            return matchtype;
        }

        public String getName() {
            return name;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getStatus() {
            return status;
        }

        public int getTeamnum() {
            return teamnum;
        }

        public String getType() {
            return type;
        }

        public List<String> getUndertaker() {
            return undertaker;
        }

        public void setAccessorypath(String accessorypath) {
            this.accessorypath = accessorypath;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        /**
         * Stores the caller's reference directly, so later changes to that list show up here.
         */
        public void setAwardslist(List<CompetitionAwards> awardslist) {
            this.awardslist = awardslist;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCupid(int cupid) {
            this.cupid = cupid;
        }

        public void setCupinfo(String cupinfo) {
            this.cupinfo = cupinfo;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setGroundlist(List<String> groundlist) {
            this.groundlist = groundlist;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setIsadmin(int isadmin) {
            this.isadmin = isadmin;
        }

        public void setIsjoin(int isjoin) {
            this.isjoin = isjoin;
        }

        public void setLinkmanlist(List<CompetitionLinkman> linkmanlist) {
            this.linkmanlist = linkmanlist;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMatchtype(String matchtype) {
            this.matchtype = matchtype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTeamnum(int teamnum) {
            this.teamnum = teamnum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUndertaker(List<String> undertaker) {
            this.undertaker = undertaker;
        }
    }
}
