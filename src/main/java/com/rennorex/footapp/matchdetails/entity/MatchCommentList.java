/*
 * Wraps a list of MatchComment entries together with lastTime, total and playercertstatus values,
 * as public fields with getter and setter pairs over the same storage.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.util.List;

public class MatchCommentList {
    public List<MatchComment> matchComment;
    public String lastTime;
    public int playercertstatus ;//是否认证球员
    /**
     * Nothing ties total to matchComment.size(), so the two can differ. For example, a list of 10
     * entries can sit beside total=57.
     */
    public int total  ;

    public MatchCommentList() {
        super();
    }

    public MatchCommentList(List<MatchComment> matchComment, String lastTime, int playercertstatus, int total) {
        this.matchComment = matchComment;
        this.lastTime = lastTime;
        this.playercertstatus = playercertstatus;
        this.total = total;
    }

    public List<MatchComment> getMatchComment() {
        return matchComment;
    }

    public void setMatchComment(List<MatchComment> matchComment) {
        this.matchComment = matchComment;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getPlayercertstatus() {
        return playercertstatus;
    }

    public void setPlayercertstatus(int playercertstatus) {
        this.playercertstatus = playercertstatus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Printing recurses into every MatchComment and its nested lists, so the output grows with
     * every comment held.
     */
    @Override
    public String toString() {
        return "MatchCommentList{" +
                "matchComment=" + matchComment +
                ", lastTime='" + lastTime + '\'' +
                ", playercertstatus=" + playercertstatus +
                ", total=" + total +
                '}';
    }
}
