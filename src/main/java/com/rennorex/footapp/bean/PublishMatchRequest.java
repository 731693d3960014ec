/*
 * Carries the inputs for publishing a match as public fields with no logic. message and desc start
 * empty rather than null.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class PublishMatchRequest implements Serializable {
    public long rivalid;//无对手则传 -1 学猪  ， 对手则 传他的队ID
    public String starttimems;
    public int limitNum;
    public int isreplycall;
    public String remark;
    public String grouplist;
    public int type;
    /**
     * The team id is held as a String here, while rivalid is a long.
     */
    public String teamid;
    public String groudname;
    public String message = "";//推送文案
    public String desc = "";//比赛描述
    public int nature; //0： 友谊赛，1：竞技赛
    public String rivalname;//学猪场：手动填写， 否则空
    public String color;
}
