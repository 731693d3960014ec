/*
 * Wraps the player list under a data field; VotePlayerListData is a non-static inner class, so
 * each instance is tied to an enclosing VotePlayerList.
 */
package com.rennorex.footapp.team.vote.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VotePlayerList extends BaseResponse {
    public VotePlayerListData data;

    public class VotePlayerListData implements Serializable{
        public List<VotePlayer> playerList;
    }


}
