/*
 * Province level of the area tree: a name and the City list below it.
 */
package com.rennorex.entity;

import java.util.List;

/**
 * 省份及其下的城市
 */
public class Address {

    private String name;

    private List<City> citys;

    public String getName() {
        return name;
    }

    public List<City> getCitys() {
        return citys;
    }
}
