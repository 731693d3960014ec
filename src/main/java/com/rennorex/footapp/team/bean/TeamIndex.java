/*
 * Team home-page response whose payload is the nested Index. Index carries season data, the int
 * flags isadmin, matchmore, zonemore and fake, and lists of recent results, space posts, notices
 * and matches.
 */
package com.rennorex.footapp.team.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListNotice;
import com.rennorex.footapp.bean.Seasondata;
import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

import java.io.Serializable;
import java.util.List;

public class TeamIndex extends BaseResponse {

    public Index data;

    /**
     * Index is also used directly as TeamAdapterBean.data.
     */
    public static class Index implements Serializable {


        public Seasondata seasondata;
        public int isadmin;
        public int matchmore;
        public int zonemore;
        public int fake;
        public List<Integer> recentSituation;
        public List<TeamZoneDynamic.TeamZoneData> zone;
        public List<MatchListNotice> notice;
        public List<Match> matchlist;
    }
}
