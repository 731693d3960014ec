/*
 * Middle level of the area tree: a city name and its list of Towns entries.
 */
package com.rennorex.entity;

import java.util.List;

/**
 * 城市及其下的区县
 */
public class City {

    private String name;

    private List<Towns> towns;

    public String getName() {
        return name;
    }

    public List<Towns> getTowns() {
        return towns;
    }
}
