/*
 * Running-competition response that bundles cuptype, a StartingData block, a StartingMatchData
 * block and a Rank list. Unlike most responses here, it also declares Serializable. Every field is
 * public and also has a getter.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 进行中赛事的数据
 */
public class CompetitionStartingData extends Response implements Serializable {

    public String cuptype;

    public StartingData data;

    public StartingMatchData matchdata;

    public List<Rank> rank;

    public String getCuptype() {
        return cuptype;
    }

    public StartingData getData() {
        return data;
    }

    public StartingMatchData getMatchdata() {
        return matchdata;
    }

    public List<Rank> getRank() {
        return rank;
    }
}
