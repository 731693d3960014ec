package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * 赛事对象
 */
public class Competition implements Serializable {

    /**
     * 赛事名字
     */
    public String name;
    /**
     * 主办方
     */
    public String host;
    /**
     * 赛事类别
     */
    public String type;
    /**
     * Kept exactly as received; getAreaname documents it as the location.
     */
    public String areaname;
    /**
     * 比赛开始时间
     */
    public String starttime;
    /**
     * 比赛结束时间
     */
    public String endtime;
    /**
     * 赛事Logo图片地址
     */
    public String logo;
    /**
     * 赛事ID
     */
    public int cupid;
    /**
     * 赛事创建时间
     */
    public String createtime;

    /**
     * 赛事状态,1为未开始，2为正在比赛，3为已结束
     **/
    public int status;
    /**
     * 是否有参赛球队？1为有，0为没有
     **/
    public int isjoin;
    /**
     * 是否赛事管理员
     **/
    public int isadmin;

    /**
     * 赛事地点
     *
     * @return
     */
    public String getAreaname() {
        return areaname;
    }

    /**
     * 创建时间
     *
     * @return
     */
    public String getCreatetime() {
        return createtime;
    }

    /**
     * 赛事ID
     *
     * @return
     */
    public int getCupid() {
        return cupid;
    }

    /**
     * 比赛结束时间
     *
     * @return
     */
    public String getEndtime() {
        return endtime;
    }

    /**
     * 赛事主办方
     *
     * @return
     */
    public String getHost() {
        return host;
    }

    /**
     * 是否赛事管理员
     *
     * @return
     */
    public int getIsadmin() {
        return isadmin;
    }

    /**
     * 是否有参赛球队？1为有，0为没有
     *
     * @return
     */
    public int getIsjoin() {
        return isjoin;
    }

    /**
     * 赛事图标
     *
     * @return
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 赛事名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 比赛开始时间
     *
     * @return
     */

    public String getStarttime() {
        return starttime;
    }

    /**
     * 赛事状态,1为未开始，2为正在比赛，3为已结束
     *
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * 赛事类别
     *
     * @return
     */

    public String getType() {
        return type;
    }

    /**
     * Stores the value as given, with no trimming or null check.
     */
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    /**
     * 创建时间
     *
     * @param createtime
     */

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * 赛事ID
     *
     * @param cupid 赛事ID
     */
    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    /**
     * 比赛结束时间
     *
     * @param endtime
     */

    public void setEndtime(String endtime) {
        // Times are plain strings; nothing in this class parses or compares them.
        this.endtime = endtime;
    }

    /**
     * 赛事主办方
     *
     * @param host 赛事主办方
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 是否赛事管理员
     *
     * @param isadmin 是否赛事管理员
     */
    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    /**
     * 是否有参赛球队？1为有，0为没有
     *
     * @param isjoin 是否有参赛球队
     */
    public void setIsjoin(int isjoin) {
        // Any int is accepted; only 1 and 0 have a documented meaning.
        this.isjoin = isjoin;
    }

    /**
     * 赛事图标
     *
     * @param logo 赛事图标
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 赛事名称
     *
     * @param name 赛事名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 比赛开始时间
     *
     * @param starttime
     */

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * 赛事状态,1为未开始，2为正在比赛，3为已结束
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        // No range check: values other than 1, 2 and 3 are stored as given.
        this.status = status;
    }

    /**
     * 赛事类别
     *
     * @param type 赛事类别
     */

    public void setType(String type) {
        this.type = type;
    }

}
