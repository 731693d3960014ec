/*
 * Holds one city name shown as a search result.
 */
package com.rennorex.footapp.widget.citypicker.model;

/**
 * 城市搜索结果中的一个城市
 */
public class CityItem {

    private final String name;

    public CityItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
