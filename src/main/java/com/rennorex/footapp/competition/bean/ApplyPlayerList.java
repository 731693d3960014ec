/*
 * Pairs a result string with the list of ApplyPlayer entries held in data.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事参赛球员列表的接口返回实体
 */
public class ApplyPlayerList implements Serializable {
    public String result;
    public List<ApplyPlayer> data;
}
