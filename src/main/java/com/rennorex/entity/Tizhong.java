/*
 * Stores five Integer values, tizhong01 to tizhong05, each behind its own getter and setter, with
 * no checks and no link between them.
 */
package com.rennorex.entity;

public class Tizhong {
    /**
     * A boxed Integer, so an unset slot reads as null; unboxing it into an int, as in int v =
     * getTizhong01(), then throws NullPointerException.
     */
    private Integer tizhong01;
    private Integer tizhong02;
    private Integer tizhong03;
    private Integer tizhong04;
    private Integer tizhong05;

    public Integer getTizhong01() {
        return tizhong01;
    }

    public void setTizhong01(Integer tizhong01) {
        this.tizhong01 = tizhong01;
    }

    public Integer getTizhong02() {
        return tizhong02;
    }

    public void setTizhong02(Integer tizhong02) {
        this.tizhong02 = tizhong02;
    }

    public Integer getTizhong03() {
        return tizhong03;
    }

    public void setTizhong03(Integer tizhong03) {
        this.tizhong03 = tizhong03;
    }

    public Integer getTizhong04() {
        return tizhong04;
    }

    public void setTizhong04(Integer tizhong04) {
        this.tizhong04 = tizhong04;
    }

    public Integer getTizhong05() {
        return tizhong05;
    }

    public void setTizhong05(Integer tizhong05) {
        this.tizhong05 = tizhong05;
    }
}
