/*
 * Response whose data is a plain list of teams, each with its team id, team name and a player id.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 球队列表
 */

public class TeamList extends BaseResponse{

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int teamid;
        public String teamname;
        public int playerid;

    }
}
