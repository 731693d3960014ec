/*
 * Holds an index int and five public Competition lists, each null until filled; there are no
 * accessors, so the fields are read directly.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionListData implements Serializable {
    /**
     * adminList :[] 管理员赛事列表
     * joinList : [] 参加赛事列表
     * pageList : [] 其他列表
     * toplist：[]热点赛事列表
     */

    public int index;
    /**
     * The comment above covers four of the lists; zoneList is the fifth.
     */
    public List<Competition> adminList;
    public List<Competition> joinList;
    public List<Competition> pageList;
    public List<Competition> toplist;
    public List<Competition> zoneList;

}
