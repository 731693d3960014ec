/*
 * Serializable roster statistics for a team: averages, extremes, birth-decade head counts, counted
 * and total players, and team height and weight.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

/**
 * The five decade counters start at -1 rather than 0, so an unset count reads -1 and stays
 * distinct from a real count of zero. Every other numeric field defaults to 0.
 */
public class Playerdata implements Serializable {

    /**
     * 平均年龄
     */
    public long ageAve;

    public int teamAge;

    /**
     * 身高最矮值
     */
    public int shortest;

    /**
     * 身高最大值
     */
    public int highest;

    /**
     * 平均身高
     */
    public long heightAve;

    /**
     * 最重
     */
    public int heaviest;

    /**
     * 最轻
     */
    public int lightest;

    /**
     * 平均体重
     */
    public long weightAve;

    /**
     * 年龄最大的
     */
    public int oldest;

    /**
     * 年龄最小的
     */
    public int youngest;

    /**
     * 全员年龄段，60后人数
     */
    public int year60 = -1;

    /**
     * 70后多少人
     */
    public int year70 = -1;

    /**
     * 80后多少人
     */
    public int year80 = -1;

    /**
     * 90后多少人
     */
    public int year90 = -1;

    /**
     * 00后多少人
     */
    public int year00 = -1;
    /**
     * 参与数据统计的球员数量，也就是符合信息填写的球员
     */
    public int statisticsPlayer;

    /**
     * 球队人数
     */
    public int players;
    /**
     * teamheight and teamweight are doubles, unlike the long averages above, so they can hold
     * fractions.
     */
    public double teamheight;
    public double teamweight;
}
