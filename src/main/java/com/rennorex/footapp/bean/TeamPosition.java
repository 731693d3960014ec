/*
 * Serializable holder of a single display string for a player position.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

/**
 * 球员位置（TeamPlayerDetailInfo 的一项），value 为显示文字
 */
public class TeamPosition implements Serializable {

    public String value;

    public String getValue() {
        return value;
    }
}
