/*
 * Group entry with a single int num, which is 0 when not filled.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 小组赛的一组
 */
public class CupMatch implements Serializable {

    public int num;

    public int getNum() {
        return num;
    }
}
