/*
 * Wraps a reply listing MeApplyCompetition entries in data, along with result, adminteamcount and
 * iscert; the getters and setters read and write the public fields directly.
 */
package com.rennorex.entity;

import java.util.List;

public class MeCompetition {
    public String result;
    /**
     * data stays null when never set, so check it before iterating.
     */
    public List<MeApplyCompetition> data;
    public int adminteamcount; //userid 是圈主或管理员（赛事服务号的话，就是协会吧），才有数据
    public int iscert;


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getAdminteamcount() {
        return adminteamcount;
    }

    public void setAdminteamcount(int adminteamcount) {
        this.adminteamcount = adminteamcount;
    }

    public int getIscert() {
        return iscert;
    }

    public void setIscert(int iscert) {
        this.iscert = iscert;
    }

    public List<MeApplyCompetition> getData() {
        return data;
    }

    public void setData(List<MeApplyCompetition> data) {
        this.data = data;
    }
}
