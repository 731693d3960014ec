/*
 * Adds the match list and a readycount, which is stored separately and not derived from the list
 * size.
 */
package com.rennorex.footapp.bean;

import java.util.List;

public class MatchListResponse extends BaseResponse {
    public List<Match> data;
    public int readycount;
}
