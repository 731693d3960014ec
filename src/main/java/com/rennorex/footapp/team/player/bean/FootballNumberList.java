/*
 * Response wrapper whose data holds the FootballNumber entries; toString prints each entry through
 * List.toString.
 */
package com.rennorex.footapp.team.player.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.util.List;

public class FootballNumberList extends BaseResponse {
    public List<FootballNumber> data;

    @Override
    public String toString() {
        return "FootballNumberList{" +
                "data=" + data +
                '}';
    }
}
