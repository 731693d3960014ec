package com.rennorex.footapp.mine.bean;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */

public class OtherPlayerHomeRequest  implements Serializable{


    public long playerId;    //是 被查看人的peopleId
    public long targetuserid;   //是 被查看人的userId
    public int inviteType;  //否 邀请类型，传0的话，邀请页面不显示邀请按钮。不传或传1的话，显示首页邀请按钮
    /**
     * The field name persionnoticeid keeps its spelling.
     */
    public int persionnoticeid;
    public long teamId;
    public boolean isSearch;    //从搜索打开
    public int ischeck;    //1 已邀请，等待对方同意
    public boolean isOut;    //已退出球队的球员
    public boolean isPlayer;    //有 playerId
}
