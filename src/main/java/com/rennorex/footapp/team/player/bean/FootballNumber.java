/*
 * Serializable model of one player's shirt number with display details; a missing number may
 * arrive as null or -1, and both readers of no treat either as unset.
 */
package com.rennorex.footapp.team.player.bean;

import java.io.Serializable;

public class FootballNumber implements Serializable {
    private String desc; //描述
    private String logo; //头像
    private String name; //名称
    private int playerid; //球员id
    private int userid; //用户id
    private Integer no; //球衣号码

    private boolean flag;


    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getPlayerid() {
        return playerid;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * Folds -1 into null so callers test a single unset form: no=-1 returns null, and no=10
     * returns 10.
     */
    public Integer getNo() {
        if (no == null || no == -1) {
            return null;
        } else {
            return no;
        }
    }

    /**
     * Display text for the number, with null or -1 both giving an empty string: no=7 gives "7",
     * and no=-1 gives "".
     */
    public String myResultNo() {
        if (no == null || no == -1) {
            return "";
        } else {
            return String.valueOf(no);
        }
    }

    public boolean isFlag() {
        return flag;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Prints the raw field, so an unset number shows here as null or -1, unlike in the two
        // readers above.
        return "FootballNumber{" +
                "desc='" + desc + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", playerid=" + playerid +
                ", userid=" + userid +
                ", no=" + no +
                ", flag=" + flag +
                '}';
    }
}
