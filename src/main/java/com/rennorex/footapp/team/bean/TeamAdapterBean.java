/*
 * Holds team info, the home-page Index and the vote list in one object; each stays null until
 * assigned.
 */
package com.rennorex.footapp.team.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.team.vote.bean.VoteList;

public class TeamAdapterBean extends BaseResponse {

    //球队信息
    public TeamInfoResponse teamData;
    //球队首页
    public TeamIndex.Index data;
    //球队投票
    public VoteList voteList;

}
