/*
 * Bundles the four data sets OtherTeamAdapter reads: team header info, team index data with
 * matches, posts and stats, votes, and players. Any of them may be null.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.vote.bean.VoteList;

public class OtherTeamAdapterBean extends BaseResponse{
    public TeamInfoResponse teamData;
    public TeamIndex.Index data;
    public VoteList voteList;
    public TeamPlayer.TeamPlayerData playerData;
}
