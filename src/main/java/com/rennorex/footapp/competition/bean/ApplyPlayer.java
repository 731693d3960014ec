package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * 赛事的参赛球员列表实体
 */
public class ApplyPlayer implements Serializable {
    /**
     * 用户id
     */
    public int userid;
    /**
     * 球员ID
     */
    public int playerid;
    /**
     * 照片URL
     */
    public String avator;
    /**
     * 球员名字
     */
    public String name;
    /**
     * 球衣号码
     */
    public int no;
    /**
     * 球员位置
     */
    public String position;
    /**
     * 是否被选中
     */
    public boolean isApply;
    /**
     * Boxed, so it may be null. The adapter treats null as neither 0 nor 1: such a player can
     * still be added to the selection, and no background is set.
     */
    public Integer status;//是否已入选（0为未入选，1为已入选）

    /**
     * 照片URL
     *
     * @return
     */
    public String getAvator() {
        return avator;
    }

    /**
     * 是否被选中
     *
     * @return
     */
    public boolean getIsApply() {
        return isApply;
    }

    /**
     * 球员名字
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 球员号码
     *
     * @return
     */
    public int getNo() {
        return no;
    }

    /**
     * 球员ID
     *
     * @return
     */
    public int getPlayerid() {
        return playerid;
    }

    /**
     * 球员位置
     *
     * @return
     */
    public String getPosition() {
        return position;
    }

    /**
     * 是否已入选
     * @return
     */
    public Integer getStatus() {
        // May return null, so check it before unboxing or comparing with ==.
        return status;
    }

    /**
     * 用户id
     *
     * @return
     */
    public int getUserid() {
        // The adapter matches selected JSON entries on this value written as a decimal string, for
        // example 42 becomes "42".
        return userid;
    }

    /**
     * 设置球员的照片
     *
     * @param avator 球员的照片
     */
    public void setAvator(String avator) {
        this.avator = avator;
    }

    /**
     * 设置是否被选中
     *
     * @param isApply 是否被选中
     */
    public void setIsApply(boolean isApply) {
        this.isApply = isApply;
    }

    /**
     * 设置球员的名字
     *
     * @param name 球员姓名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置球衣号码
     *
     * @param no 球衣号码
     */
    public void setNo(int no) {
        this.no = no;
    }

    /**
     * 设置球员ID
     *
     * @param playerid 球员ID
     */
    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    /**
     * 设置球员位置
     *
     * @param position 球员位置
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * 设置是否入选
     * @param status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 设置用户的id
     *
     * @param userid 用户id
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }
}
