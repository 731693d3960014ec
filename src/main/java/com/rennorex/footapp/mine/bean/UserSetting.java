/*
 * Holds one user's notification settings as public int flags with getters and setters, plus id,
 * objectId, userid, and create and update times kept as strings. MessageSetting.MessageSettingData
 * carries one of these. The accessors copy values one to one with no range check.
 */
package com.rennorex.footapp.mine.bean;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */

public class UserSetting implements Serializable{


    /**
     * The existing comments give 0 and 1 as the flag values, but the int field and its setter
     * accept any number, so other values pass through unchanged.
     */
    public int acticitypushstatus;///活动推送，0：否 1：是
    public String createtime;
    public int cuppushstatus;//赛事推送，0：否  1：是
    public int grouppushstatus;//球场推送，0：否  1：是
    public int id;///	唯一标识
    public String objectId;
    public int systempushstatus;//系统推送，0：否  1：是
    public int teampushstatus;//球队推送，0：否  1：是
    /**
     * updatetime and createtime are raw Strings; no parsing or format check happens here.
     */
    public String updatetime;//最后更新时间
    public int userid;

    public int getActicitypushstatus() {
        return acticitypushstatus;
    }

    public void setActicitypushstatus(int acticitypushstatus) {
        this.acticitypushstatus = acticitypushstatus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getCuppushstatus() {
        return cuppushstatus;
    }

    public void setCuppushstatus(int cuppushstatus) {
        this.cuppushstatus = cuppushstatus;
    }

    public int getGrouppushstatus() {
        return grouppushstatus;
    }

    public void setGrouppushstatus(int grouppushstatus) {
        this.grouppushstatus = grouppushstatus;
    }

    /**
     * The int id is distinct from objectId, which is a String, and from userid.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getSystempushstatus() {
        return systempushstatus;
    }

    public void setSystempushstatus(int systempushstatus) {
        this.systempushstatus = systempushstatus;
    }

    public int getTeampushstatus() {
        return teampushstatus;
    }

    public void setTeampushstatus(int teampushstatus) {
        this.teampushstatus = teampushstatus;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * userid is an int here, while AccountRecharge keeps its userid as a long.
     */
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
