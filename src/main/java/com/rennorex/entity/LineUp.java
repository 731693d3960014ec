/*
 * Sorts LeavePlayer entries into five named lists, exposed both as public fields and through
 * getters and setters.
 */
package com.rennorex.entity;

import java.util.List;

public class LineUp {

    /**
     * Each list is independent. Nothing stops one player from appearing in two lists, and any list
     * is null when it was never set.
     */
    public List<LeavePlayer> zhongchang;
    public List<LeavePlayer> qita;
    public List<LeavePlayer> qianfeng;
    public List<LeavePlayer> houwei;
    public List<LeavePlayer> mengjiang;

    public List<LeavePlayer> getZhongchang() {
        return zhongchang;
    }

    public void setZhongchang(List<LeavePlayer> zhongchang) {
        this.zhongchang = zhongchang;
    }

    public List<LeavePlayer> getQita() {
        return qita;
    }

    public void setQita(List<LeavePlayer> qita) {
        this.qita = qita;
    }


    public List<LeavePlayer> getQianfeng() {
        return qianfeng;
    }

    public void setQianfeng(List<LeavePlayer> qianfeng) {
        this.qianfeng = qianfeng;
    }

    public List<LeavePlayer> getHouwei() {
        return houwei;
    }

    public void setHouwei(List<LeavePlayer> houwei) {
        this.houwei = houwei;
    }

    public List<LeavePlayer> getMengjiang() {
        return mengjiang;
    }

    public void setMengjiang(List<LeavePlayer> mengjiang) {
        this.mengjiang = mengjiang;
    }
}
