/*
 * Holds one cup round's matches as a plain list of strings.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 杯赛的一轮比赛
 */
public class CupMatchlist implements Serializable {

    public List<String> match;

    public List<String> getMatch() {
        return match;
    }
}
