/*
 * Serializable pair of award name and prize strings; the getters only read the public fields.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * 比赛奖项：奖项名称和奖品
 */
public class CompetitionAwards implements Serializable {
    public String name;
    public String prize;

    public String getName() {
        return name;
    }

    public String getPrize() {
        return prize;
    }
}
