package com.rennorex.entity;

import com.rennorex.network.response.Response;

import java.io.Serializable;

/**
 * position appears in the sample but has no field here, so it is not kept.
 */
public class JoinTeamReply  extends Response implements Serializable {

    /**
     * position : string
     * message : string
     * playerid : string
     */

    public String message;
    public String playerid;
}
