/*
 * Represents a player in a match list with a selection flag, and keeps the two display names, name
 * and playername, readable from either side.
 */
package com.rennorex.entity;

import android.text.TextUtils;

import java.util.List;

public class MatchPlayer {
    public int status;//-1,未选择 0, 待处理  1，已报 2未报 3拒绝
    public String logo;
    public String playername; //在直播详情中用playername
    public int playerid;
    public List<pos> posoition;
    public String name;  //在邀请函中用name
    public boolean isCheck;  //是否选中
    public int userid;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes both names, so a later getPlayername returns this value.
     */
    public void setName(String name) {
        this.name = name;
        this.playername = name;
    }

    public class pos {
        public String type;
        public String value;
    }

    public List<pos> getPosoition() {
        return posoition;
    }

    public void setPosoition(List<pos> posoition) {
        this.posoition = posoition;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * A non-empty URL gets the resize query appended, e.g. a.jpg becomes
     * a.jpg?imageView2/1/w/200/h/200; null or empty is stored unchanged. Passing getLogo's result
     * back in appends the query a second time.
     */
    public void setLogo(String logo) {
        //        比赛在线统计获取的图片
        if (TextUtils.isEmpty(logo)) this.logo = logo;
        else this.logo = logo + "?imageView2/1/w/200/h/200";
    }

    /**
     * Falls back to name when playername is null or empty, and stores that name into playername so
     * later calls return it directly. If both are empty, the current playername (null or empty) is
     * returned.
     */
    public String getPlayername() {
        if (!TextUtils.isEmpty(playername)) return playername;
        if (!TextUtils.isEmpty(name)) playername = name;
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
