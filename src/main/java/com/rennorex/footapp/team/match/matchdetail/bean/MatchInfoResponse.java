/*
 * Response that extends BaseResponse and implements Serializable, carrying a single Match.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.bean.Match;

import java.io.Serializable;

public class MatchInfoResponse extends BaseResponse implements Serializable {
    public Match match;
}
