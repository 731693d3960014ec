/*
 * Adds a CompetitionListData payload to the fields inherited from BaseResponse, with a getter and
 * setter for it.
 */
package com.rennorex.footapp.competition.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

/**
 * 赛事列表
 */
public class CompetitionList extends BaseResponse implements Serializable {
    public CompetitionListData data;

    public CompetitionListData getData() {
        return data;
    }

    public void setData(CompetitionListData data) {
        this.data = data;
    }
}
