/*
 * Serializable holder of a single display string for a player role.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

/**
 * 球员身份（TeamPlayerDetailInfo 的一项），value 为显示文字
 */
public class TeamRole implements Serializable {

    public String value;

    public String getValue() {
        return value;
    }
}
