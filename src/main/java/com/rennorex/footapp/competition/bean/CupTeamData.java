package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * Public fields only, with no accessors. Unset counts read as 0, and goal_difference is stored
 * rather than computed from goals.
 */
public class CupTeamData implements Serializable {

    public int draw;//平
    public int fail;
    public int goal_difference;//净胜球
    public int goals;//进球
    public int loses;//负
    public int penaltys;
    public int reds;//红牌
    public int times;//场次
    public int win;//胜
    public int yellows;//黄牌
}
