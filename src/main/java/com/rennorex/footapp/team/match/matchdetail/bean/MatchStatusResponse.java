/*
 * Response that extends BaseResponse and carries a list of MatchStatus events, a list of described
 * image URLs and the Match they belong to.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.bean.Match;

import java.io.Serializable;
import java.util.List;

public class MatchStatusResponse extends BaseResponse {

    public List<MatchStatus> data;
    public List<ImageUrl> imageUrls;
    public Match match;
    /**
     * Static nested pair of desc and url strings, so it can be built without a response instance.
     */
    public static class ImageUrl implements Serializable {
        public String desc;
        public String url;
    }
}
